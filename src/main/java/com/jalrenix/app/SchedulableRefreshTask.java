/*
 * Handles message code 2 by opening the request's model with the false flag, as a background task.
 */
package com.jalrenix.app;

final class SchedulableRefreshTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableRefreshTask(MessageDispatchTask task, boolean hideDock) {
        super(true);
        this.task = task;
    }

    @Override
    public final void run() {
        task.main.openModel(task.request, false);
    }
}
