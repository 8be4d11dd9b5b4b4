/*
 * Opens the contacts list with a VIEW intent on the contacts content URI, from the current
 * activity when there is one and otherwise from the service. The input is ignored, and a missing
 * handler app is silently ignored too.
 */
package com.jalrenix.app.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.actions.ActionBase;

public class ContactsAction extends ActionBase {

    public ContactsAction(MAssistantService theService) {
        super(theService);
    }

    @Override
    public final void perform(Object obj) {
        Intent baseIntent = new Intent("android.intent.action.VIEW", ContactsContract.Contacts.CONTENT_URI);
        // Set before both paths, so even a launch from the current activity starts in a new task.
        baseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Activity currentActivity = assistantService.getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(baseIntent);
                return;
            }
            baseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            assistantService.startActivity(baseIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
