/*
 * Handles message code 0 by delivering a request to the main screen. With a dialog open, it
 * records arg1 as the reaction mode and shows only MAGAZINE requests in the journal. Otherwise, in
 * entertainment mode it first resets the dialog state, and in either mode it then updates the next
 * view with the request.
 */
package com.jalrenix.app;

import com.jalrenix.app.statemachine.EditType;

final class SchedulableMagazineTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableMagazineTask(MessageDispatchTask task, boolean hideDock) {
        super(true);
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.main.hasOpenDialog()) {
            task.main.reactionMode = task.arg1;
            if (task.request.getType() == EditType.MAGAZINE) {
                task.main.showInJournal(task.request);
            }
        } else {
            if (task.main.entertainmentState.isEntertainmentMode()) {
                task.main.resetDialogState();
            }

            task.main.updateNextView(task.request, task.arg1);
        }
    }
}
