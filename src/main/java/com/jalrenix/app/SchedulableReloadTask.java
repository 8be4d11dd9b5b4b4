/*
 * Handles message code 11 by applying the request's model image to the main activity.
 */
package com.jalrenix.app;

final class SchedulableReloadTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableReloadTask(MessageDispatchTask task, boolean hideDock) {
        super(false);
        this.task = task;
    }

    @Override
    public final void run() {
        task.main.applyModelImage(task.request);
    }
}
