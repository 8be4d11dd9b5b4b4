/*
 * State in which speech and animation run together. An outside stop halts both animation and
 * audio, a finished utterance halts only the animation, and both lead to NO_SPEECH_ANIMATION; an
 * animation stop leaves speech alone in SPEECH_NO_ANIMATION; a new utterance is played at once and
 * the state stays.
 */
package com.jalrenix.app.speech;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.service.SpeechService;

public final class SpeechAnimationState extends BaseSpeechState {

    public SpeechAnimationState(AnimationHost animator, SpeechService speechService) {
        super(animator, speechService);
    }

    @Override
    public final SpeechStateType handleEvent(SpeechEvent speechEvent, Object msgObj) {
        switch (speechEvent) {
            case ON_STOP_SPEECH:
                // stop speech was triggered from outside
                // stop animation from playing
                animator.stopAnimation();
                // stop audio
                speechService.stopPlayback(true);

                return SpeechStateType.NO_SPEECH_ANIMATION;
            case ON_SPEECH_COMPLETE:
                // just stop animation from playing
                animator.stopAnimation();

                return SpeechStateType.NO_SPEECH_ANIMATION;
            case ON_SPEECH_ANIMATION_STOP:
                // there are nothing to animate now
                return SpeechStateType.SPEECH_NO_ANIMATION;
            case ON_SET_UTTERANCE:
                // play the new utterance
                String textLine = msgObj != null ? msgObj.toString() : null;
                // Unlike the idle states, the text goes straight to playUtterance rather than the
                // playlist, and no clips are queued.
                speechService.playUtterance(textLine);
                return SpeechStateType.SPEECH_ANIMATION;
            default:
                return super.handleEvent(speechEvent, msgObj);
        }
    }

    @Override
    protected final SpeechStateType getStateType() {
        return SpeechStateType.SPEECH_ANIMATION;
    }
}
