package com.jalrenix.app.service.tts;

import com.jalrenix.app.service.assistant.AssistantListing;

/**
 * A speech engine that SpeechService drives: NeoSpeechSpeaker or SvoxSpeaker.
 */
public interface TtsEngine {
	void speak(String text, String messageId);

	void stop();

	void release();

	void setListener(SpeechListener listener);

	/**
	 * True when the engine must be set up again for this voice and these params.
	 */
	boolean needsReload(AssistantListing voice, SpeechParams speechParams);
}
