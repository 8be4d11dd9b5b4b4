package com.jalrenix.app;

/**
 * "reload" reloads the web app; null closes it (the dialog screen comes back); any other url
 * closes it and opens that page as the web app.
 */
final class ReloadPageRunnable implements Runnable {
    private final Main main;
    private final String target;

    ReloadPageRunnable(Main main, String target) {
        this.main = main;
        this.target = target;
    }

    @Override
    public final void run() {
        if (main.destroyed || main.webInteraction == null) {
            return;
        }
        if ("reload".equals(target)) {
            main.entertainmentWebView.reload();
            return;
        }
        main.resetDialogState();
        if (target != null) {
            main.loadWebApp(target, null);
        }
    }
}
