/*
 * Wraps Android's SpeechRecognizer and forwards its events to a single RecognitionCallback. The
 * constructor works out the language tag and a preferred recognition service once. startListening
 * creates a new recognizer on each call and stopListening destroys it, so the two are meant to
 * alternate. Empty results are turned into an error, and speech timeouts go to onTimeout rather
 * than onFailure.
 */
package com.jalrenix.app.speech2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * <p>
 * A helper class that wraps Android's speech recognition features.
 * </p>
 * 
 */
public class VoiceRecognizer implements RecognitionListener {

	private static final String RECOGNIZER_TAG = VoiceRecognizer.class.getSimpleName();

	/**
	 * Candidate Google recognition services, tried by the constructor in this order.
	 */
	private static final ComponentName[] GOOGLE_SERVICES = new ComponentName[] {
			new ComponentName("com.google.android.voicesearch",
					"com.google.android.voicesearch.GoogleRecognitionService"),

			new ComponentName("com.google.android.googlequicksearchbox",
					"com.google.android.voicesearch.GoogleRecognitionService") };

	/*===============================================================================
	 * Var definitions 
	 *===============================================================================*/

	private SpeechRecognizer recognizer;
	private String language;
	private String callingPackage;
	private Context context;
	/**
	 * Set when listening starts and cleared on stop, error or results; it does not track whether
	 * the recognizer has reported readiness.
	 */
	private boolean listening;
	
	/**
	 * Null when neither candidate service is installed; the system default recognizer is then
	 * used.
	 */
	private ComponentName preferredService;
	private RecognitionCallback callback;

	/**
	 * Constructor 
	 */
	public VoiceRecognizer(Context context) {
		this.context = context;
		Locale cl = this.context.getResources().getConfiguration().locale;
		// Builds a tag such as "en-US". A locale without a country gives "en".
		this.language = cl.getCountry().isEmpty() ? cl.getLanguage()
				: String.format("%s-%s", cl.getLanguage(), cl.getCountry());
		this.callingPackage = this.context.getPackageName();
		PackageManager pm = this.context.getPackageManager();
		// Prefer the first installed Google recognition service.
		for (ComponentName svc : GOOGLE_SERVICES) {
			// A service counts as installed when an intent aimed at its component resolves to at
			// least one service.
			if (!pm.queryIntentServices(new Intent().setComponent(svc), 0)
					.isEmpty()) {
				this.preferredService = svc;
				break;
			}
		}
	}

	/**
	 * Registers the given callback implementation.
	 * Better be called before startListening(); 
	 * @param callback the callback to use.
	 */
	public final void setCallback(RecognitionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Starts listening to voice input.
	 */
	public final void startListening() {
		// Check if this device supports voice recognition.
		if (SpeechRecognizer.isRecognitionAvailable(this.context)) {
			if (this.preferredService != null) {
				this.recognizer = SpeechRecognizer
						.createSpeechRecognizer(this.context, this.preferredService);
			} else {
				this.recognizer = SpeechRecognizer.createSpeechRecognizer(this.context);
			}
			this.recognizer.setRecognitionListener(this);
			final Intent intent = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, this.language);
			intent.putExtra(
					RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra( RecognizerIntent.EXTRA_CALLING_PACKAGE, 
					this.callingPackage);
			this.recognizer.startListening(intent);
			this.listening = true;
		}
	}

	/**
	 * @return true if the recognizer is or should be currently listening.
	 */
	public final boolean isListening() {
		return this.listening;
	}

	/**
	 * Stops listening to voice input.
	 */
	public final void stopListening() {
		this.listening = false;
		if (recognizer != null) {
			recognizer.stopListening();
			try {
				recognizer.destroy();
			} catch (IllegalArgumentException e) {
				// ignored, the recognizer is dropped anyway
			}
			// Clearing the reference lets a later stopListening call skip the stop and destroy
			// steps.
			recognizer = null;
		}
	}
	
	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
		if (this.callback != null) {
			this.callback.onEndOfSpeech();
		}
	}

	@Override
	public void onError(int error) {
		listening = false;
		if (this.callback != null) {
			// Only ERROR_SPEECH_TIMEOUT goes to onTimeout; every other code, including the 0 sent
			// for empty results, goes to onFailure.
			if (SpeechRecognizer.ERROR_SPEECH_TIMEOUT == error) {
				this.callback.onTimeout(error);
			} else {
				this.callback.onFailure(error);
			}
		}
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}	
	
	@Override
	public void onPartialResults(Bundle arg0) {
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		if (this.callback != null) {
			this.callback.onReady();
		}
	}

	/**
	 * Handle the RecognizeSpeech intent's reply.
	 * @see android.speech.RecognitionListener#onResults(android.os.Bundle)
	 */
	@Override
	public void onResults(final Bundle args) {
		// Listening is cleared before the callback runs, so isListening already reports false
		// inside onResults.
		listening = false;
		if (this.callback != null) {
			final ArrayList<String> results = args
					.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (results == null || results.isEmpty()) {
				// Missing or empty results are reported as error code 0, which reaches the
				// callback's onFailure.
				onError(0);
			} else {
				this.callback.onResults(results);
			}
		}
	}
	

	@Override
	public void onRmsChanged(float rmsdB) {
		if (this.callback != null) {
			// Raw rmsdB values are passed on unchanged, and the callback does any scaling.
			this.callback.onVolume(rmsdB);
		}
	}

}
