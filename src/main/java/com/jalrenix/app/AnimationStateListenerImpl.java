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
        } else if (host != null && "wait".equals(host.getCurrentAnimationCode())) {
            // The request is over and the state shown next has no animation of its own: the waiting
            // loop gives way to the idle one. (The waiting state's own list comes right after
            // playWaitAnimation, before the wait clip is current, so it does not end the wait.)
            host.startAnimation(AnimationHost.IDLE_CODE, true);
        }
    }

    /**
     * A request runs: the looping "wait" clip plays until the next animation, or the next state
     * shown.
     */
    @Override
    public final void playWaitAnimation() {
        AnimationHost host = main.girlController;
        if (host != null) {
            host.startAnimation("wait", true);
        }
    }
}
