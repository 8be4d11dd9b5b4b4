package com.jalrenix.app.actions;

import android.app.NotificationManager;
import android.content.Context;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.actions.ActionBase;

/**
 * Removes the ongoing notification shown with the given type (see OngoingNotification).
 */
public class NotificationHider extends ActionBase {
    public NotificationHider(MAssistantService service) {
        super(service);
    }

    public void hide(String type) {
        ((NotificationManager) assistantService.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(type, 0);
    }

    public void perform(Object value) {
        hide(value == null ? null : String.valueOf(value));
    }
}
