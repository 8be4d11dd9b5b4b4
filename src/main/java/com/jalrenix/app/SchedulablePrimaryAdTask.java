/*
 * Handles message code 9 by showing the journal's primary ad, doing nothing while the main
 * activity has no journal.
 */
package com.jalrenix.app;

final class SchedulablePrimaryAdTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulablePrimaryAdTask(MessageDispatchTask task, boolean hideDock) {
        super(false);
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.main.journal != null) {
            task.main.journal.showPrimaryAd();
        }
    }
}
