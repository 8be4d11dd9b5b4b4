package com.jalrenix.app.service.tts;

/**
 * Told by an engine when it has finished speaking. The engines pass null as the message id.
 */
public interface SpeechListener {
	void onSpeechDone(String messageId);
}
