/*
 * Builds and shows a cancelable confirmation dialog for the controller's activity. It resolves the
 * message and both button labels from string resource ids. The positive button goes to
 * ConfirmClickListener, which reads the controller's state to decide what to stop, and the
 * negative button only dismisses the dialog.
 */
package com.jalrenix.app.wizzard;

import android.app.AlertDialog;

final class AlertRunnable implements Runnable {

    private int messageRes;
    private int positiveRes;
	private int negativeRes;
	final WizzardController controller;

    AlertRunnable(WizzardController controller, int messageRes, 
    		int positiveRes, int negativeRes) {
    	this.controller = controller;
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.negativeRes = negativeRes;
    }

	/**
	 * Must run on the UI thread; the controller posts it through runOnUiThread.
	 */
	@Override
    public final void run() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(controller.activity);
        builder.setMessage(controller.activity.getString(messageRes));
        builder.setCancelable(true);

        builder.setPositiveButton(controller.activity.getString(positiveRes),
                new ConfirmClickListener(this));

        builder.setNegativeButton(controller.activity.getString(negativeRes),
                new CancelClickListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
