/*
 * State in which speech animation runs with no speech playing. A new utterance is added to the
 * playlist, playback is started and speak clips are queued, moving to SPEECH_ANIMATION; when the
 * animation stops the machine moves to NO_SPEECH_NO_ANIMATION; every other event keeps this state
 * through the base handler.
 */
package com.jalrenix.app.speech;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.service.SpeechService;

public final class AnimationIdleState extends BaseSpeechState {
    public AnimationIdleState(AnimationHost animator, SpeechService speechService) {
        super(animator, speechService);
    }

    @Override
    public final SpeechStateType handleEvent(SpeechEvent speechEvent, Object msgObj) {
        switch (speechEvent) {
            case ON_SET_UTTERANCE:
                // another text came, and we should play it
                String textLine = msgObj != null ? msgObj.toString() : null;
                speechService.addToPlaylist(textLine);
                speechService.startPlayback();
                startLooping();
                return SpeechStateType.SPEECH_ANIMATION;
            case ON_SPEECH_ANIMATION_STOP:
                // there are nothing to animate now
                return SpeechStateType.NO_SPEECH_NO_ANIMATION;
            default:
                return super.handleEvent(speechEvent, msgObj);
        }
    }

    @Override
    protected final SpeechStateType getStateType() {
        return SpeechStateType.NO_SPEECH_ANIMATION;
    }
}
