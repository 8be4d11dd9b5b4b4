/*
 * Handles message code 7 by opening the request's model with the true flag, as a background task.
 */
package com.jalrenix.app;

final class SchedulableForcedRefreshTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableForcedRefreshTask(MessageDispatchTask task, boolean hideDock) {
        super(true);
        this.task = task;
    }

    @Override
    public final void run() {
        task.main.openModel(task.request, true);
    }
}
