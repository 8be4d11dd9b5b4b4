/*
 * Starting state, with neither speech nor animation. A new utterance goes to the playlist and the
 * machine waits in SPEECH_NO_ANIMATION; an animation start alone moves to NO_SPEECH_ANIMATION.
 */
package com.jalrenix.app.speech;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.service.SpeechService;
import com.jalrenix.app.common.StringUtils;

public final class IdleState extends BaseSpeechState {
    public IdleState(AnimationHost animator, SpeechService speechService) {
        super(animator, speechService);
    }

    @Override
    public final SpeechStateType handleEvent(SpeechEvent speechEvent, Object msgObj) {
        switch (speechEvent) {
            case ON_SET_UTTERANCE:
                // another text came, and we should play it
                String textLine = msgObj != null ? msgObj.toString() : null;
                // Playback is not started here; SpeechOnlyState starts it when
                // ON_SPEECH_ANIMATION_START arrives.
                speechService.addToPlaylist(textLine);

                // Speak clips are queued only for non-empty text; the move to SPEECH_NO_ANIMATION
                // happens either way.
                if (!StringUtils.isEmpty(textLine)) {
                    startLooping();
                } else {
                    final String msg1 = "textLine is empty!";
                }

                return SpeechStateType.SPEECH_NO_ANIMATION;
            case ON_SPEECH_ANIMATION_START:
                // there is no speech to animate yet
                return SpeechStateType.NO_SPEECH_ANIMATION;
            default:
                return super.handleEvent(speechEvent, msgObj);
        }
    }

    @Override
    protected final SpeechStateType getStateType() {
        return SpeechStateType.NO_SPEECH_NO_ANIMATION;
    }
}
