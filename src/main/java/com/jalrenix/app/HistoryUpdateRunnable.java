package com.jalrenix.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * After swapLayers: the filled hidden history layer becomes the visible one, the other one is
 * hidden and filled next time.
 */
final class HistoryUpdateRunnable implements Runnable {
    private final Main main;

    HistoryUpdateRunnable(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        if (main.destroyed) {
            return;
        }
        ViewGroup shown = main.historyVisible;
        main.historyVisible = main.historyHidden;
        main.historyHidden = shown;
        shown.clearAnimation();
        shown.setVisibility(View.INVISIBLE);
    }
}
