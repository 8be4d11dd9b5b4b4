/*
 * Hides the inner web layout and stops any page load in its web view when a close animation ends.
 */
package com.jalrenix.app;

import android.view.View;
import android.view.animation.Animation;

import com.jalrenix.app.animation.SimpleAnimationListener;

/**
 * The inner browser hides once its fade-out ends and stops loading.
 */
final class InnerWebCloseListener extends SimpleAnimationListener {
    private final Main main;

    InnerWebCloseListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Each view is checked on its own, so a null one skips only its own step.
        if (main.innerWebLayout != null) {
            main.innerWebLayout.setVisibility(View.INVISIBLE);
        }
        if (main.innerWebView != null) {
            main.innerWebView.stopLoading();
        }
    }
}
