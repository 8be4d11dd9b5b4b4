/*
 * Writes the given text as the previous answer into the main activity's history views, using the
 * shared ViewUtil instance when the task runs.
 */
package com.jalrenix.app;

import com.jalrenix.app.view.ViewUtil;

final class DisplayTextTask implements Runnable {
    private Main mainActivity;
    private String textToDisplay;

    DisplayTextTask(MainHandler messageDispatcher, Main actvity, String messageToDisplay) {
        this.mainActivity = actvity;
        this.textToDisplay = messageToDisplay;
    }

    @Override
    public final void run() {
        ViewUtil.getInstance().setPreviousAnswer(this.mainActivity.historyStates, this.textToDisplay);
    }
}
