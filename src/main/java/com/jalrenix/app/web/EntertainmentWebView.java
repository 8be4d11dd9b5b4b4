package com.jalrenix.app.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView to play HTML5 Entertainment and other nice stuff...
 * WebView wrapper class, needed for passing onInterceptTouchEvent.
 */
public class EntertainmentWebView extends WebView {

/**
 * {@inheritDoc}
 */
public EntertainmentWebView(Context context, AttributeSet attrs) {
  super(context.getApplicationContext(), attrs);
}

@Override
public boolean onInterceptTouchEvent(MotionEvent ev) {
  if (!hasFocus()) {
    requestFocus();
  }
  return super.onInterceptTouchEvent(ev);
}

}
