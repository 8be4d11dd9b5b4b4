package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The recognition dialog's results (REACT, SWITCH_DIALOG, RESET_DIALOG) reach Main as its
 * intent commands.
 */
final class RecognitionReceiver extends BroadcastReceiver {
    private final Main main;

    RecognitionReceiver(Main main) {
        this.main = main;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!main.destroyed) {
            main.onNewIntent(intent);
        }
    }
}
