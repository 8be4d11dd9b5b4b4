package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The dialog animations cannot be played: the screen stops waiting for them and processes the
 * callbacks queued meanwhile.
 */
final class DialogAnimationsReceiver extends BroadcastReceiver {
    private final Main main;

    DialogAnimationsReceiver(Main main) {
        this.main = main;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!main.destroyed) {
            main.tickStates();
        }
    }
}
