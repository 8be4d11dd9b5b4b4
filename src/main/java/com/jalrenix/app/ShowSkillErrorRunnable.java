package com.jalrenix.app;

import android.widget.Toast;

/**
 * Shows a message (a skill error, a status) as a toast.
 */
final class ShowSkillErrorRunnable implements Runnable {
    private final Main main;
    private final String message;

    ShowSkillErrorRunnable(Main main, String message) {
        this.main = main;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(main.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
