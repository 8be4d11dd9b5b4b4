package com.jalrenix.app.speech;

import android.os.Handler;
import android.os.Message;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.service.SpeechService;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents finite state machine used for synchronizing lip animation with
 * speech
 */
public class SpeechFsm {

    public static final String TAG = SpeechFsm.class.getSimpleName();

    /** Initial default state of FSM. */
    private static final SpeechStateType initialState =
        SpeechStateType.NO_SPEECH_NO_ANIMATION;

    /** Reference to speech service. Must be set before use. */
    private SpeechService speechService;

    /** Reference to animator. Must be set before use. */
    private AnimationHost animator;

    /** Current state. */
    BaseSpeechState currentState;

    /**
     * Holds references to different state objects
     */
    final Map statesByType = new HashMap();

    /** Handler object used to process speech state messages. */
    private final Handler handler = new FsmHandler(this);

    public SpeechFsm() {}

    /**
     * Sets the speech service this FSM will use to interact with the
     * synthesizer. The service must be set before FSM will start working.
     */
    public final void setSpeechService(SpeechService defaultSpeechService) {
        this.speechService = defaultSpeechService;
    }

    /**
     * Sets an animator object for use in this state machine. The animator must
     * be set before the FSM can be used.
     */
    public final void setAnimator(AnimationHost defaultAnimator) {
        this.animator = defaultAnimator;
    }

    /**
     * Initializes all the different state objects. Both the speech service and
     * animator must be set before calling this method or else states may be
     * improperly initialized.
     */
    public final void initStates() {
        statesByType.put(SpeechStateType.NO_SPEECH_NO_ANIMATION, new IdleState(
            animator, speechService));
        statesByType.put(SpeechStateType.NO_SPEECH_ANIMATION,
            new AnimationIdleState(animator, speechService));
        statesByType.put(SpeechStateType.SPEECH_NO_ANIMATION,
            new SpeechOnlyState(animator, speechService));
        statesByType.put(SpeechStateType.SPEECH_ANIMATION,
            new SpeechAnimationState(animator, speechService));
        currentState = (BaseSpeechState) statesByType.get(initialState);
    }

    /**
     * Posts an event without payload to be handled by FSM
     */
    private void postEvent(SpeechEvent e) {
        postMessage(e, null);
    }

    /**
     * Posts a message to be handled by FSM
     */
    private void postMessage(SpeechEvent speechEvent, Object obj) {
        Message msg = handler.obtainMessage(0);
        msg.arg1 = speechEvent.ordinal();
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Puts the set utterance event into the FSM for processing. The text
     * spoken by the speech service will be this utterance parameter. The FSM
     * will treat the state differently depending on whether or not audio
     * playback and animation are currently occurring.
     */
    public final void onSetUtterance(String utterance) {
        postMessage(SpeechEvent.ON_SET_UTTERANCE, utterance);
    }

    /**
     * Informs the FSM that the speech animation has started.
     */
    public final void onSpeechAnimationStart() {
        postEvent(SpeechEvent.ON_SPEECH_ANIMATION_START);
    }

    /**
     * Informs the FSM that the speech animation has stopped.
     */
    public final void onSpeechAnimationStop() {
        postEvent(SpeechEvent.ON_SPEECH_ANIMATION_STOP);
    }

    /**
     * Informs the FSM that the current utterance has been completely spoken.
     */
    public final void onSpeechComplete() {
        postEvent(SpeechEvent.ON_SPEECH_COMPLETE);
    }

    /**
     * Handles an event to stop speech animation playback by posting a STOP
     * event to the FSM handler.
     */
    public final void onStopSpeech() {
        postEvent(SpeechEvent.ON_STOP_SPEECH);
    }

    /**
     * Releases and detaches all currently held objects inside the FSM.
     */
    public final void reset() {
        animator = null;
        speechService = null;
        currentState = null;
        statesByType.clear();
    }
}
