/*
 * Reminds the user to set up mail: a reminder is due only while no mail account exists, mail is
 * not configured, and the reminder is enabled and not yet done. That test, shouldRemind, gates the
 * first schedule in the constructor, isEnabled and each run, so the push stops itself once any of
 * those conditions changes. Each shown reminder is reported through onMailReminderShown and
 * followed by the next schedule.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.voice.R;

public final class EmailRemainderPush extends Push
{

    private AssistantPreferenceReader emailSettings;

    public EmailRemainderPush(BaseService baseservice, MAssistantService mainservice, AssistantPreferenceReader emailpreferencereader)
    {
        super(baseservice, mainservice, R.xml.email_reminder_push);
        emailSettings = emailpreferencereader;
        // Scheduling is gated here because isEnabled depends on emailSettings, which is set only
        // on the line above.
        if (shouldRemind())
        {
            doSchedule();
        }
    }

    private boolean shouldRemind()
    {
        boolean hasAccount = emailSettings.hasMailAccount();
        boolean mailConfigured = AssistantPreferenceReader.isMailConfigured(service);
        boolean reminderEnabled = emailSettings.isMailReminderEnabled();
        boolean reminderDone = emailSettings.isMailReminderDone();
        boolean remind;
        if (!hasAccount && !mailConfigured && reminderEnabled && !reminderDone)
        {
            remind = true;
        } else
        {
            remind = false;
        }
        return remind;
    }

    @Override
    public final String getAction()
    {
        return "com.jalrenix.app.EmailRemainderPush.ACTION";
    }

    @Override
    public final int getDialogId()
    {
        return R.xml.email_reminder_push;
    }

    @Override
    public final void setEnabled(boolean flag)
    {
        // Disabling only cancels the pending run; enabling stores nothing, since shouldRemind
        // decides.
        if (!flag)
        {
            scheduler.cancel(this);
        }
    }

    @Override
    public final boolean isEnabled()
    {
        // False while emailSettings is unset, so calls made before the constructor assigns it do
        // not read a null reader.
        return emailSettings != null && shouldRemind();
    }

    @Override
    public final boolean isInformed()
    {
        return true;
    }

    @Override
    public final void onSchedule()
    {
        if (shouldRemind())
        {
            notifyDefault();
            emailSettings.onMailReminderShown();
            doSchedule();
        }
    }
}
