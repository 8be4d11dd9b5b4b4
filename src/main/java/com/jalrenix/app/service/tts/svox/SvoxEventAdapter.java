/*
 * Reports finished speech only on a PLAYING to IDLE change that the speaker did not cause through
 * stop; a change caused by stop just clears the speaker's stopRequested flag.
 */
package com.jalrenix.app.service.tts.svox;

import com.jalrenix.app.service.tts.SpeechListener;

import svox.prompter.PState;
import svox.prompter.PrompterEventAdapter;

final class SvoxEventAdapter extends PrompterEventAdapter {

	@Override
	public void eventStateChanged(PState state) {
		if (lastState == PState.PLAYING && state == PState.IDLE) {
			if (speaker.stopRequested) {
				speaker.stopRequested = false;
			} else {
				listener.onSpeechDone(null);
			}
		}
		super.eventStateChanged(state);
		// Updated after the superclass call so the next event is compared against this state.
		lastState = state;
	}

	SvoxEventAdapter(SvoxSpeaker speaker, SpeechListener listener) {
		lastState = PState.IDLE;
		this.speaker = speaker;
		this.listener = listener;
	}

	private SpeechListener listener;
	private SvoxSpeaker speaker;
	private PState lastState;
}
