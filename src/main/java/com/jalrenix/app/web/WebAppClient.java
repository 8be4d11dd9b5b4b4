/*
 * Routes navigation inside the entertainment web view and reports load results to a listener.
 * Links with the extlink scheme and market links are opened as ACTION_VIEW intents. Any other URL
 * loads in place.
 */
package com.jalrenix.app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrenix.app.Main;
import com.jalrenix.app.WebAppListener;
import com.jalrenix.app.util.AppPackageUtil;

/**
 * WebAppClient manages behaviour of entertainment mode.
 * It helps to redirect market.android.com links to android market app, if it installed
 * on device. In addition, detect when web app page completely loaded.
 */
public final class WebAppClient extends WebViewClient {

  /**
   * Null until setListener is called, and switchOffEntertainmentMode sets it back to null; each
   * callback checks it.
   */
  private transient WebAppListener listener;

  private Main main;

  public WebAppClient(Main main) {
    this.main = main;
  }

  public final void setListener(WebAppListener l) {
    listener = l;
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    if (listener != null) {
      listener.onPageError();
    }
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    // A page finishing after the activity started finishing or was destroyed is not reported.
    if (!main.isFinishing() && !main.wasDestroyed()) {
      if (listener != null) {
        listener.onPageLoaded();
      }
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    Uri uri = Uri.parse(url);

    if ("extlink".equals(uri.getScheme())) {
      uri = uri.buildUpon().scheme("http").build();
      Object[] args = new Object[1];
      args[0] = uri;

      Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
      main.startActivity(myIntent);
    } else if (url.contains("market.android.com")) { // handling market urls

      //http:// or market://
      final boolean isHttp = url.startsWith("http://") || url.startsWith("https://");
      final boolean marketAvailable = AppPackageUtil.isMarketAvailable(main.getApplicationContext());

      Object[] args1 = new Object[2];
      args1[0] = marketAvailable;
      args1[1] = isHttp;

      //let market app handle
      if (isHttp && marketAvailable) {
        url = url.replace("https://market.android.com/", "market://");
        url = url.replace("http://market.android.com/", "market://");
      } else if (!isHttp && !marketAvailable) { // let browser handle http:// loading
        final boolean isMarket = url.startsWith("market://");

        Object[] args2 = new Object[1];
        args2[0] = isMarket;

        if (isMarket) {
          url = url.replace("market://", "http://market.android.com/");
        }
      }

      Object[] args2 = new Object[1];
      args2[0] = url;

      final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      main.startActivity(marketIntent);
    } else {
      view.loadUrl(url);
    }
    // Returns true on every branch, so WebView never loads the URL by itself; the last branch
    // loads it through loadUrl.
    return true;
  }

}
