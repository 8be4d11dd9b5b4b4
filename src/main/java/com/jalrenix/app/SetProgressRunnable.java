package com.jalrenix.app;

/**
 * Tells the web app which of its reactions was chosen (by touch or by voice).
 */
final class SetProgressRunnable implements Runnable {
    private final Main main;
    private final int index;

    SetProgressRunnable(Main main, int index) {
        this.main = main;
        this.index = index;
    }

    @Override
    public final void run() {
        if (!main.destroyed && main.entertainmentWebView != null) {
            main.entertainmentWebView.loadUrl("javascript:onReactionIndex(" + index + ");");
        }
    }
}
