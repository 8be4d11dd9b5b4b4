package com.jalrenix.app;

/**
 * Hides the loading screen (it fades out a second later).
 */
final class HideLoadingRunnable implements Runnable {
    private final Main main;

    HideLoadingRunnable(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        if (main.loadingProgressView != null) {
            main.loadingProgressView.startHints();
        }
    }
}
