package com.jalrenix.app;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationController;

import java.util.List;

/**
 * The dialog's animation requests go to the assistant on the main screen.
 */
final class AnimationStateListenerImpl implements AnimationController {
    private final Main main;

    AnimationStateListenerImpl(Main main) {
        this.main = main;
    }

    @Override
    public final void playAnimations(List animations) {
        AnimationHost host = main.girlController;
        if (host != null && animations != null && !animations.isEmpty()) {
            host.setAnimations(animations);
            host.startAnimations();
        }
    }

    /**
     * A request runs: the looping "wait" clip plays until the next animation.
     */
    @Override
    public final void playWaitAnimation() {
        AnimationHost host = main.girlController;
        if (host != null) {
            host.startAnimation("wait", true);
        }
    }
}
