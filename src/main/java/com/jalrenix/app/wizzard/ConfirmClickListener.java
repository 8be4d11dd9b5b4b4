/*
 * Handles the positive button of the cancel dialog by stopping whichever task matches the
 * controller's current state, then dismissing the dialog.
 */
package com.jalrenix.app.wizzard;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private AlertRunnable alertRunnable;

    ConfirmClickListener(AlertRunnable alertRunnable) {
        this.alertRunnable = alertRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog,int which) {
    	final WizzardController controller = 
    			alertRunnable.controller;
        // States other than START_MOVING and START_CHECK stop nothing and only close the dialog.
        if (controller.state == WizardState.START_MOVING) {
        	controller.stateManager.stopInstall();
        } else if (controller.state == WizardState.START_CHECK){
        	controller.stateManager.cancelCheck();
        }
        dialog.cancel();
    }
}
