/*
 * Opens a String input as a URI with a VIEW intent in a new task, such as a web or tel link.
 * Nothing is launched when the data is not a String or no app handles the URI.
 */
package com.jalrenix.app.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.actions.ActionBase;

public final class ViewUriAction extends ActionBase {
    public ViewUriAction(MAssistantService theService) {
        super(theService);
    }

    @Override
    public final void perform(Object theData) {
        if (theData instanceof String) {
            String uri = (String) theData;
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            // NEW_TASK is needed because the service, not an Activity, starts the intent.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                assistantService.startActivity(i);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            String str2 = "data is " + theData;
        }
    }
}
