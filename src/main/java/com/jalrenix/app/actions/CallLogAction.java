/*
 * Opens the system call log with a VIEW intent on the call log content URI, launching from the
 * current activity when there is one. The input data is not used.
 */
package com.jalrenix.app.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CallLog;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.actions.ActionBase;

public class CallLogAction extends ActionBase {

    public CallLogAction(MAssistantService theService) {
        super(theService);
    }

    @Override
    public final void perform(Object theData) {
        Intent baseIntent = new Intent("android.intent.action.VIEW", CallLog.Calls.CONTENT_URI);
        // When no app can view the log, ActivityNotFoundException is ignored and nothing opens.
        try {
            Activity currentActivity = assistantService.getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(baseIntent);
                return;
            }
            // Launching from the service, which is not an Activity, needs FLAG_ACTIVITY_NEW_TASK;
            // launching from the current activity does not.
            baseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            assistantService.startActivity(baseIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
