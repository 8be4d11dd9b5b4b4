package com.jalrenix.app.actions;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.UtilityService;
import com.jalrenix.app.statemachine.actions.ActionBase;

/**
 * Removes the ongoing notification shown with the given type (see OngoingNotification), through the
 * utils service's hideNotification.
 */
public class NotificationHider extends ActionBase {
    public NotificationHider(MAssistantService service) {
        super(service);
    }

    public void hide(String type) {
        ((UtilityService) assistantService.getService("utils")).executeMethod("hideNotification", type);
    }

    public void perform(Object value) {
        hide(value == null ? null : String.valueOf(value));
    }
}
