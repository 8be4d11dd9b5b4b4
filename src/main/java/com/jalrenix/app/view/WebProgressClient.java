/*
 * Watches the WebView's load progress and, once it reaches 100, hands the view, image view, type
 * and progress flag of the load task to postAdjustDelayed.
 */
package com.jalrenix.app.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {

    private WebLoadRunnable parent;

    WebProgressClient(WebLoadRunnable webLoadRunnable) {
        parent = webLoadRunnable;
    }

    @Override
    public final void onProgressChanged(WebView w, int progress) {
        if (progress >= 100) {
            parent.owner.postAdjustDelayed(w, parent.imageView, parent.type, parent.progressVisible, null);
        }
    }
}
