/*
 * Makes Main's loading progress view visible when run.
 */
package com.jalrenix.app;

import android.view.View;

/**
 * Shows the loading screen.
 */
final class ShowLoadingRunnable implements Runnable {
    private final Main main;

    ShowLoadingRunnable(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        // With no loading view set, the run does nothing.
        if (main.loadingProgressView != null) {
            main.loadingProgressView.setVisibility(View.VISIBLE);
        }
    }
}
