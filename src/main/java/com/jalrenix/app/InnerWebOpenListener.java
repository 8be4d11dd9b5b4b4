/*
 * Makes the inner web layout visible as an open animation starts.
 */
package com.jalrenix.app;

import android.view.View;
import android.view.animation.Animation;

import com.jalrenix.app.animation.SimpleAnimationListener;

/**
 * The inner browser shows as its fade-in starts.
 */
final class InnerWebOpenListener extends SimpleAnimationListener {
    private final Main main;

    InnerWebOpenListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Unlike the close listener, there is no null check here, so the layout must already
        // exist.
        main.innerWebLayout.setVisibility(View.VISIBLE);
    }
}
