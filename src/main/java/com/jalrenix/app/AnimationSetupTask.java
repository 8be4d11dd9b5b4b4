/*
 * Rebuilds the activity's animation. It stops whatever is playing, then picks the alternative or
 * default name list depending on the service. It resolves each name to a clip from the sequence,
 * and only when every clip exists does it install a new AnimationPlayer on the activity's
 * animation view and start it. The activity reached through serviceCallback owns both the player
 * field and the view.
 */
package com.jalrenix.app;

import com.jalrenix.app.animation.AnimationClip;
import com.jalrenix.app.animation.AnimationPlayer;
import com.jalrenix.app.animation.AnimationSequence;
import com.jalrenix.app.service.AnimationService;

final class AnimationSetupTask implements Runnable {
    private ProgressNotificationManagerSecond serviceCallback;

    private AnimationService service;
    private AnimationSequence animations;

    AnimationSetupTask(ProgressNotificationManagerSecond serviceCallback, AnimationService service,
                       AnimationSequence animations) {
        this.serviceCallback = serviceCallback;
        this.service = service;
        this.animations = animations;
    }

    @Override
    public final void run() {
        serviceCallback.activity.stopAnimation();

        String[] animationsToPlay = service.isAlternative()
                ? AlarmActivity.ALTERNATIVE_ANIMATIONS : AlarmActivity.DEFAULT_ANIMATIONS;

        AnimationClip[] animationSequence = new AnimationClip[animationsToPlay.length];
        for (int i = 0; i < animationsToPlay.length; ++i) {
            animationSequence[i] = this.animations.getAnimation(animationsToPlay[i]);

            // A single missing clip abandons the whole setup, so after the stopAnimation call
            // above nothing plays until a later run succeeds.
            if (animationSequence[i] == null) {
                return;
            }
        }

        serviceCallback.activity.animationPlayer = new AnimationPlayer(animationSequence, this.serviceCallback.activity.animationView);
        serviceCallback.activity.animationPlayer.start();
    }
}
