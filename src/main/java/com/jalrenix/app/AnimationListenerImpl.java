package com.jalrenix.app;

import android.view.animation.Animation;

import com.jalrenix.app.animation.SimpleAnimationListener;

/**
 * When a screen animation ends, the callbacks queued while it ran are processed.
 */
final class AnimationListenerImpl extends SimpleAnimationListener {
    private final Main main;

    private AnimationListenerImpl(Main main) {
        this.main = main;
    }

    AnimationListenerImpl(Main main, byte unused) {
        this(main);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!main.destroyed) {
            main.tickStates();
        }
    }
}
