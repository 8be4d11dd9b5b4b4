/*
 * Carries a bitmap and its path so that, when run, Main's showBackground receives them.
 */
package com.jalrenix.app;

import android.graphics.Bitmap;

/**
 * The loaded character's background picture goes behind the assistant.
 */
final class SetPhraseImageRunnable implements Runnable {
    private final Main main;
    private final Bitmap bitmap;
    private final String path;

    SetPhraseImageRunnable(Main main, Bitmap bitmap, String path) {
        this.main = main;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public final void run() {
        // Skipped once Main is destroyed, so a late run does not touch a torn-down screen.
        if (!main.destroyed) {
            main.showBackground(bitmap, path);
        }
    }
}
