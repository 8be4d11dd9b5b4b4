/*
 * Sync task that sends the server whether the stored assistant alias is known to the assistant
 * service. The alias lives in the preference store: setAssistantAlias saves it and starts the
 * service through sendNow, and createIntent copies it into the intent. sync records success in the
 * key_assistant_known_status_updated flag and marks itself pending while offline.
 */
package com.jalrenix.app.service;

import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.app.service.assistant.AssistantPrefs;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.ProductException;

final class SendAssistantKnownStatus extends AssistantSyncTask {

    public SendAssistantKnownStatus(MAssistantService service) {
        super(service);
    }

    @Override
    public final void sync() {
        // Cleared first, so only the offline exit below leaves the task pending.
        pending = false;
        PreferenceStore store = PreferenceStore.getInstance(context.getApplicationContext());
        String assistantAlias = store.getString("com.jalrenix.app.service.EXTRA_ASSISTANT_ALIAS", null);
        // With no alias there is nothing to send, so the flag is set as if the data had been sent,
        // and runIfPending will not retry.
        if (assistantAlias == null) {
            // ассистент не задан: пропускаем
            store.put("key_assistant_known_status_updated", true);
            return;
        }

        if (!StringUtils.isNetworkAvailable(context)) {
            // нет связи: отправим позже
            pending = true;
            return;
        }
        AssistantRepository ar = AssistantRepository.getInstance(service);

        Assistant assistant;
        try {
            assistant = ar.findByAlias(assistantAlias);
        }
        catch (ProductException ex) {
            // A lookup failure or an unknown alias ends the run without setting the flag or
            // pending, so nothing retries it automatically.
            return;
        }
        if (assistant == null) {
            return;
        }

        boolean newKnown = ((AssistantService) service.getService("assistant")).isKnown(assistantAlias);
        try {
            ar.updatePreferences(new AssistantPrefs(assistant.getId(), null, newKnown));
        }
        catch (ProductException ex) {
            return;
        }
        // Reached only after the update succeeded.
        store.put("key_assistant_known_status_updated", true);

    }

    @Override
    protected final String getPreferenceKey() {
        return "key_assistant_known_status_updated";
    }

    @Override
    protected final Intent createIntent() {
        Intent intent = new Intent(context, MAssistantService.class);
        intent.setAction("com.jalrenix.app.service.ACTION_SEND_ASSISTANT_KNOWN_STATUS_TO_SERVER");

        PreferenceStore store = PreferenceStore.getInstance(context.getApplicationContext());
        String alias = store.getString("com.jalrenix.app.service.EXTRA_ASSISTANT_ALIAS", null);
        if (alias != null) intent.putExtra("com.jalrenix.app.service.EXTRA_ASSISTANT_ALIAS", alias);

        return intent;
    }

    public final void setAssistantAlias(String alias) {
        PreferenceStore.getInstance(context.getApplicationContext()).put("com.jalrenix.app.service.EXTRA_ASSISTANT_ALIAS", alias);
        sendNow();
    }
}
