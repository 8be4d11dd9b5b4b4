/*
 * Handles message code 8 by toggling entertainment mode on the main activity, with no further
 * condition.
 */
package com.jalrenix.app;

final class SchedulableRestartTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableRestartTask(MessageDispatchTask task, boolean hideDock) {
        super(false);
        this.task = task;
    }

    @Override
    public final void run() {
        task.main.toggleEntertainment();
    }
}
