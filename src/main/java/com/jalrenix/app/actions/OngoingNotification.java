package com.jalrenix.app.actions;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.notifications.NotificationHelper;
import com.jalrenix.app.notifications.TaskNotification;

/**
 * Shows an ongoing notification from "type;message;title;duration;target" through
 * NotificationHelper.showOngoing: its task is named after the type (com.jalrenix.app.task.type, as
 * the utils service's hideNotification names it), the type is the "dialog.state" it opens, the
 * message and title are its texts. Duration and target are not shown: it stays until hidden.
 */
public class OngoingNotification extends StringListAction {

    public OngoingNotification(MAssistantService service) {
        super(service);
    }

    public void show(String description) {
        handleValue(description);
    }

    public void handle(String[] parts) {
        TaskNotification info = new TaskNotification(String.format("com.jalrenix.app.task.%s", parts[0]));
        info.setDialogState(parts[0]);
        info.setTicker(part(parts, 1));
        info.setText(part(parts, 1));
        info.setTitle(part(parts, 2));
        NotificationHelper.getInstance(assistantService).showOngoing(assistantService, info);
    }

    private static String part(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? parts[i] : null;
    }
}
