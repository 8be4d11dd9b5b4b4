/*
 * Handles message code 6 by setting the main activity back to IDLE, so later dispatched tasks run
 * immediately.
 */
package com.jalrenix.app;

final class SchedulableResetStateTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableResetStateTask(MessageDispatchTask task, boolean hideDock) {
        super(false);
        this.task = task;
    }

    @Override
    public final void run() {
        task.main.status = ProcessState.IDLE;
    }
}
