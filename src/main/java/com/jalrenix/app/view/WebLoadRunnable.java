/*
 * Loads a phrase's HTML into a WebView, or goes straight to the adjust step if the content is
 * already loaded. On a fresh load it attaches a progress client that calls postAdjustDelayed once
 * loading reaches 100 percent. In both cases postAdjustDelayed receives null for the HTML.
 */
package com.jalrenix.app.view;

import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrenix.app.statemachine.AssetLoader;
import com.jalrenix.app.statemachine.EditType;

final class WebLoadRunnable implements Runnable {

    final ViewUtil owner;
    private boolean loaded;
    private WebView webView;
    final ImageView imageView;
    final EditType type;
    final boolean progressVisible;
    private String html;

    WebLoadRunnable(ViewUtil owner, boolean loaded, WebView webView, ImageView imageView,
                    EditType type, boolean progressVisible, String html) {
        this.owner = owner;
        this.loaded = loaded;
        this.webView = webView;
        this.imageView = imageView;
        this.type = type;
        this.progressVisible = progressVisible;
        this.html = html;
    }

    @Override
    public final void run() {
        // Does nothing once ViewUtil.instance is null.
        if (ViewUtil.instance != null) {
            if (!loaded) {
                webView.getContext();
                String dataBaseUrl = AssetLoader.getBaseUrl();
                String mimeType = "text/html";
                String textEncoding = "utf-8";
                // The client is set before loading begins, so the progress report for the full
                // load goes to it.
                webView.setWebChromeClient(new WebProgressClient(this));
                try {
                    // The content is read as UTF-8 HTML against the base URL from AssetLoader; a
                    // NullPointerException thrown by the load is caught and ignored.
                    webView.loadDataWithBaseURL(dataBaseUrl, html, mimeType, textEncoding, null);
                } catch (NullPointerException e) {
                }
            } else {
                owner.postAdjustDelayed(webView, imageView, type, progressVisible, null);
            }
        }
    }
}
