package com.jalrenix.app;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * The inner browser shows its progress bar while a page loads.
 */
final class InnerWebViewClient extends WebViewClient {
    private final Main main;
    private final ProgressBar progress;

    InnerWebViewClient(Main main, ProgressBar progress) {
        this.main = main;
        this.progress = progress;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        progress.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        progress.setVisibility(View.GONE);
    }

    /**
     * Links go through openInnerWeb, which hands video pages to an outside viewer.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        main.openInnerWeb(url);
        return true;
    }
}
