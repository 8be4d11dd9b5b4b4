package com.jalrenix.app.speech;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.service.SpeechService;

// just audio is on right now
public final class SpeechOnlyState extends BaseSpeechState {
    public SpeechOnlyState(AnimationHost animator, SpeechService speechService) {
        super(animator, speechService);
    }

    @Override
    public final SpeechStateType handleEvent(SpeechEvent speechEvent, Object msgObj) {
        switch (speechEvent) {
            case ON_SPEECH_COMPLETE:
                // just stop animation from playing
                animator.stopAnimation();
                return SpeechStateType.NO_SPEECH_NO_ANIMATION;
            case ON_SPEECH_ANIMATION_START:
                // it's time to start animation
                // start playing playlist now
                speechService.startPlayback();

                return SpeechStateType.SPEECH_ANIMATION;
            case ON_STOP_SPEECH:
                // stop speech was triggered from outside
                // stop animation from playing
                animator.stopAnimation();
                return SpeechStateType.NO_SPEECH_NO_ANIMATION;
            case ON_SET_UTTERANCE:
                // another text came; it is added to the playlist
                // and the state stays the same (falls through)
                String textLine = msgObj != null ? msgObj.toString() : null;
                speechService.addToPlaylist(textLine);
            default:
                return super.handleEvent(speechEvent, msgObj);
        }
    }

    @Override
    protected final SpeechStateType getStateType() {
        return SpeechStateType.SPEECH_NO_ANIMATION;
    }
}
