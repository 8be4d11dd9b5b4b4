/*
 * Handles message code 1 by advancing the main activity's dialog, passing null for both further
 * arguments.
 */
package com.jalrenix.app;

final class SchedulableResetTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableResetTask(MessageDispatchTask task, boolean hideDock) {
        super(true);
        this.task = task;
    }

    @Override
    public final void run() {
        Main.advanceDialogOf(task.main, null, null);
    }
}
