/*
 * Broadcast receiver that pauses the assistant when the screen turns off and resumes it when the
 * screen turns on, by calling into Main.
 */
package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The assistant pauses while the screen is off.
 */
final class ScreenReceiver extends BroadcastReceiver {
    private final Main main;

    ScreenReceiver(Main main) {
        this.main = main;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions, including a null one, match neither branch and do nothing.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            main.pauseGirl();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            main.resumeGirl();
        }
    }
}
