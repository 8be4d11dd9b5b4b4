/*
 * Base for the four speech states: holds the animator and speech service shared by each state, and
 * by default answers any event with the state's own type, so unhandled events leave the machine
 * where it is. startLooping queues the animation host's speak clips.
 */
package com.jalrenix.app.speech;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationSequence;
import com.jalrenix.app.service.SpeechService;

import java.util.List;

public abstract class BaseSpeechState {
    protected final AnimationHost animator;
    protected final SpeechService speechService;

    public BaseSpeechState(AnimationHost animator, SpeechService speechService) {
        this.animator = animator;
        this.speechService = speechService;
    }

    public SpeechStateType handleEvent(SpeechEvent speechEvent, Object msgObj) {
        return getStateType();
    }

    protected abstract SpeechStateType getStateType();

    protected final void startLooping() {
        if (animator != null) {
            AnimationSequence animationSequence = animator.getAnimationSequence();
            if (animationSequence != null) {
                // Queues each speak clip in order; with no host nothing is queued, and with no
                // sequence or no speak clips a single null video is queued instead.
                List<String> fileList = animationSequence.getFilesOfType("speak");
                if (fileList != null && !fileList.isEmpty()) {
                    for (String vidFileName : fileList) {
                        animator.queueVideo(vidFileName);
                    }
                    return;
                }
            }
            // Without speak clips the host still reports the start, so the speech plays.
            animator.queueVideo(null);
        }
    }
}
