package com.jalrenix.app.service;

/**
 * What SpeechService tells its caller (Main) about speaking. Always called on the main thread.
 */
public interface SpeechServiceCallback {
	/** An utterance starts to be spoken. */
	void onSpeechStarted(String text);

	/** One utterance has been spoken; remaining utterances are still queued. */
	void onSpeechProgress(String text, int remaining);

	/** The playlist is empty: nothing more is being said. */
	void onSpeechCompleted();
}
