package com.jalrenix.app;

/**
 * Loads a web app (a skill url is resolved to the skill's files) into the entertainment view; a
 * given listener learns how the load ended.
 */
final class LoadUrlRunnable implements Runnable {
    private final Main main;
    private final WebAppListener listener;
    private final String href;

    LoadUrlRunnable(Main main, WebAppListener listener, String href) {
        this.main = main;
        this.listener = listener;
        this.href = href;
    }

    @Override
    public final void run() {
        if (main.destroyed || main.entertainmentWebView == null) {
            return;
        }
        if (listener != null) {
            main.entertainmentWebClient.setListener(listener);
        }
        main.entertainmentWebView.loadUrl(main.resolveSkillUrl(href));
    }
}
