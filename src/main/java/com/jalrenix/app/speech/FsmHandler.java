/*
 * Runs the speech machine's transitions on the handler's thread: each message carries a
 * SpeechEvent ordinal in arg1 and an optional payload in obj, the current state handles it, and
 * the returned type picks the next state from SpeechFsm.statesByType.
 */
package com.jalrenix.app.speech;

import android.os.Handler;
import android.os.Message;

/**
 * Handles crossing thread operations for the FSM.
 */
final class FsmHandler extends Handler {
    private SpeechFsm fsm;

    /**
     * Creates an instance of FsmHandler.
     */
    FsmHandler(SpeechFsm fsmInstance) {
        super();
        this.fsm = fsmInstance;
    }

    @Override
    public final void handleMessage(Message msg) {
        final String msg1 = "fsm: handleMessage msg = " + msg;

        // Null before initStates or after reset, so messages are then dropped.
        if (fsm.currentState == null) {
            return;
        }

        Object msgObj = msg.obj;
        // arg1 holds ordinal() as set by SpeechFsm.postMessage, for example 0 for
        // ON_SET_UTTERANCE.
        SpeechEvent speechEvent = SpeechEvent.values()[msg.arg1];

        SpeechStateType nextStateType = fsm.currentState.handleEvent(
            speechEvent, msgObj);

        final String msg3 = "fsm: StateType = " + nextStateType.name();

        if (!fsm.statesByType.containsKey(nextStateType)) {
            final String msg4 = "fsm: error state not available = " + nextStateType.toString();
        }

        // A type absent from the map makes currentState null, so later messages are dropped by the
        // check above.
        fsm.currentState = (BaseSpeechState) fsm.statesByType.get(nextStateType);

        final String msg4 = "dest fsm state: " + nextStateType;
    }
}
