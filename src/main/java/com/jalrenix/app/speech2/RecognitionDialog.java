package com.jalrenix.app.speech2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalrenix.app.AssistantServiceCallback;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.view.MicrophoneHeadView;
import com.jalrenix.voice.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Full-screen translucent dialog. Each start() binds the service and begins one recognition. A
 * spoken match against the reaction phrases, or the service's command result, decides which single
 * intent is broadcast on dismiss.
 */
public class RecognitionDialog extends Dialog implements DialogInterface.OnDismissListener, TextToSpeech.OnInitListener
{
	/**
	 * Tag debug info
	 */
	static final String DIALOG_TAG = RecognitionDialog.class.getSimpleName();
	
	/**
	 * Pattern for normalizing text
	 */
	private static final Pattern NON_WORD_PATTERN = Pattern.compile("[\\W_]");
	
	/**
	 * UI elements of the dialog
	 */
	TextView statusView;
	View progressView;
	View airToggleView;
	MicrophoneHeadView micHeadView;
	View micContainer;

	VoiceRecognizer recognizer;	// voice recognition helper
	
	String [] reactList;						// reaction phrases
	ArrayList recognitionResults;		// voice recognition results
	Intent pendingIntent;						// intent to send when the dialog closes
	MAssistantService assistantService;
	
	private AssistantServiceCallback assistantCallback = 
		new AssistantConnection(this);

	/**
	 * Constructor 
	 */
	public RecognitionDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// FLAG_DIM_BEHIND is added with dimAmount 0.0, so the window behind is not visibly
		// darkened.
		this.getWindow().getAttributes().dimAmount = 0.0F;
	}

	/*===============================================================================
	 * Implementation of the common Dialog behavior
	 *===============================================================================*/

	/**
	 * Lowercases the phrase and strips all non-alphanumeric characters, so phrases can be compared
	 */
	static String normalize(String phrase) {
		// Removes \W and underscore, then lowercases, e.g. "Turn_On, please!" becomes
		// "turnonplease". Java's \W also removes non-ASCII letters. A null phrase throws.
		return NON_WORD_PATTERN.matcher(phrase).replaceAll("").toLowerCase();
	}	

	@Override
	public void onCreate(Bundle args) {
		super.onCreate(args);
		setContentView(R.layout.speech_recognition);
		statusView = (TextView) findViewById(R.id.status);
		progressView = findViewById(R.id.recognition_progress);
		airToggleView = findViewById(R.id.on_off_air);
		micHeadView = (MicrophoneHeadView) findViewById(R.id.mic_head);
		micContainer = findViewById(R.id.mic_container);
		setOnDismissListener(this);
		
		//
		// Voice recognizer object
		//
		recognizer = new VoiceRecognizer(getContext().getApplicationContext());
		// The callback is set before any recognition starts, because listening only begins once
		// the service connects.
		recognizer.setCallback(new ResultRecognitionCallback(this));
	}
	
	/**
	 * Re/Start the dialog with the given arguments
	 * @param args a Bundle object with the arguments needed to restart the dialog
	 */
	public final void start(Bundle args) {
		// (Re)initialize fields.
		pendingIntent = null;
		// May be null or empty; onResults then matches no reaction and always asks the service for
		// a command.
		reactList = args.getStringArray("com.jalrenix.app.extra.REACT_LIST");
		// Recognition is not started here. AssistantConnection.onConnected starts it after
		// assistantService is set.
		MAssistantService.bindService(getContext(), assistantCallback);
		// UI initialization
		statusView.setVisibility(View.INVISIBLE);
		statusView.setText(R.string.voice_recognition_speak);
		progressView.setVisibility(View.INVISIBLE);
		micHeadView.setLevel(0);
		micHeadView.stopAnimating();
		airToggleView.setBackgroundResource(R.drawable.off_air);
		// Alpha 0.3 with fillAfter keeps the microphone dimmed until onReady clears the animation.
		Animation anim = new AlphaAnimation( 0.3f, 0.3f);
		anim.setFillAfter(true);
		micContainer.startAnimation(anim);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Release the service and the recognizer, then notify the dialog consumer.
		MAssistantService.unbindService(getContext(), assistantCallback);
		recognizer.stopListening();
		// Each dismiss broadcasts exactly one intent. Without a result set by REACT or
		// SWITCH_DIALOG, the consumer gets RESET_DIALOG.
		if (pendingIntent == null)  {
			pendingIntent = createIntent("com.jalrenix.app.action.RESET_DIALOG");
		}
		getContext().sendBroadcast(pendingIntent);
	}

	/* (non-Javadoc)
	 * @see android.speech.tts.TextToSpeech.OnInitListener#onInit(int)
	 */
	@Override
	public void onInit(int status) {
	}
	
	/**
	 * @return an Intent to send to the dialog consumer 
	 */
	Intent createIntent(String action) {
		final Intent intent = new Intent(action);
		// Limits delivery of the broadcast to receivers in this app's own package.
		intent.setPackage(getContext().getPackageName());
		intent.addCategory("com.jalrenix.app.category.RECOGNITION_RESULT");
		return intent;
	}

}
