package com.jalrenix.app;

import android.content.Intent;

/**
 * Shows the "errors" dialog as onNoVoiceSearch does: the current dialog is stacked and goes on after it.
 */
final class ShowErrorsRunnable implements Runnable {
    private final Main main;

    ShowErrorsRunnable(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        if (main.currentDialog != null) {
            main.dialogStack.add(main.currentDialog);
        }
        Intent intent = new Intent("com.jalrenix.app.action.START_DIALOG");
        intent.putExtra("com.jalrenix.app.extra.DIALOG_NAME", "errors");
        main.openIntent(intent);
    }
}
