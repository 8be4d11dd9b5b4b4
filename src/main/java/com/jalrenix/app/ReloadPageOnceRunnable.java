package com.jalrenix.app;

/**
 * The first reload of a web app that did not load: its cached files are dropped, so the page is
 * fetched again, then it reloads.
 */
final class ReloadPageOnceRunnable implements Runnable {
    private final Main main;
    private final String target;

    ReloadPageOnceRunnable(Main main, String target) {
        this.main = main;
        this.target = target;
    }

    @Override
    public final void run() {
        if (!main.destroyed && main.entertainmentWebView != null) {
            main.entertainmentWebView.clearCache(true);
            new ReloadPageRunnable(main, target).run();
        }
    }
}
