/*
 * When run, shows the progress view and hides the text view, emptying its text so the text view
 * holds nothing the next time it is made visible.
 */
package com.jalrenix.app.view;

import android.view.View;
import android.widget.TextView;

final class HideAndClearRunnable implements Runnable {

    private View view;
    private TextView text;

    HideAndClearRunnable(ViewUtil viewUtil, View progressView, TextView textView) {
        view = progressView;
        text = textView;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        text.setVisibility(View.GONE);
        text.setText("");
    }
}
