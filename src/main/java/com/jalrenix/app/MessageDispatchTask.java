/*
 * Turns a numeric code into one of the schedulable tasks, then either runs that task at once or
 * parks it on the main activity's pendingCallbacks. Codes 0 to 11 each pick one task type, and all
 * of them share this object's main, request and arg1. The created tasks read these package-visible
 * fields directly. Any other code does nothing.
 */
package com.jalrenix.app;

import com.jalrenix.app.statemachine.EditItem;

final class MessageDispatchTask implements Runnable {
    Main main;
    int what;
    EditItem request;
    int arg1;

    public MessageDispatchTask(Main main, EditItem request, int what,
                               int arg1) {
        this.main = main;
        this.what = what;
        this.request = request;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        // Stays null for unknown codes, and the null check below turns those codes into a no-op.
        SchedulableTask schedulable = null;

        switch (this.what) {
            case 0:
                schedulable = new SchedulableMagazineTask(this, true);
                break;
            case 1:
                schedulable = new SchedulableResetTask(this, true);
                break;
            case 2:
                schedulable = new SchedulableRefreshTask(this, true);
                break;
            case 3:
                schedulable = new SchedulableThemeTask(this, false);
                break;
            case 4:
                schedulable = new SchedulableToggleViewsTask(this, false);
                break;
            case 5:
                schedulable = new SchedulableUpdateViewsTask(this, false);
                break;
            case 6:
                schedulable = new SchedulableResetStateTask(this, false);
                break;
            case 7:
                schedulable = new SchedulableForcedRefreshTask(this, true);
                break;
            case 8:
                schedulable = new SchedulableRestartTask(this, false);
                break;
            case 9:
                schedulable = new SchedulablePrimaryAdTask(this, false);
                break;
            case 10:
                schedulable = new SchedulableSecondaryAdTask(this, false);
                break;
            case 11:
                schedulable = new SchedulableReloadTask(this, false);
                break;
            default:
                break;
        }

        // Runs right away in a quiet state, otherwise queued until the current transition ends
        if (schedulable != null) {
            // For example, code 2 arriving while status is PLAYING_DIALOG_ANIMATION is queued,
            // while the same code arriving in IDLE opens the model immediately.
            if (main.status == ProcessState.IDLE || main.status == ProcessState.PROCESSING_STATE
                    || main.status == ProcessState.WAITING) {
                schedulable.run();
            } else {
                main.pendingCallbacks.add(schedulable);
            }
        }
    }
}
