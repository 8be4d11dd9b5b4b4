/*
 * Receives engine messages on the main looper and tells the owning speaker's listener that speech
 * has finished when message code 3 arrives; every other code is ignored.
 */
package com.jalrenix.app.service.tts.neospeech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class NeoSpeechHandler extends Handler {

	private NeoSpeechSpeaker speaker;

	public NeoSpeechHandler(NeoSpeechSpeaker speaker) {
		super(Looper.getMainLooper());
		this.speaker = speaker;
	}

	@Override
	public void handleMessage(Message msg) {
		final int code = msg.what;
		switch (code) {
		case 3:
			// the engine reports the end of playback
			if (speaker.listener != null) {
                speaker.listener.onSpeechDone(null);
            }
			break;

		default:
			break;
		}
	}
}
