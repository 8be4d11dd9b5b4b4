/*
 * Drives the dialog's microphone views from recognizer events. The mic level follows the volume,
 * the view shows on air when the recognizer is ready, and a thinking state with a progress
 * animation appears at end of speech. A failure shows a toast and dismisses the dialog.
 */
package com.jalrenix.app.speech2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Toast;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.voice.R;

/**
 * DialogRecognitionCallback
 *  
 */
abstract class DialogRecognitionCallback extends RecognitionCallback {

	private RecognitionDialog dialog;
	
	DialogRecognitionCallback(RecognitionDialog dialog) {
		this.dialog =dialog;
	}

	@Override
	public final void onVolume(float db) {
		// Levels of 10 dB or less show as silence; above that the value is scaled by 1/40, so 20
		// dB gives a level of 0.5.
		if (db > 10F) {
			db = Math.abs(db) / 40F;
		} else {
			db = 0;
		}
		dialog.micHeadView.setLevel(db);
	}

	@Override
	public final void onFailure(int errorCode) {
		int i = StringUtils.getErrorMessageId(errorCode);
		Toast.makeText(dialog.getContext().getApplicationContext(), i, Toast.LENGTH_SHORT).show();
		dialog.micHeadView.stopAnimating();
	    dialog.dismiss();
	}

	@Override
	public final void onEndOfSpeech() {
		dialog.statusView.setText(R.string.voice_recognition_thinking);
		dialog.progressView.setVisibility(View.VISIBLE);
		dialog.micHeadView.setLevel(0);
		dialog.micHeadView.stopAnimating();
		dialog.airToggleView.setBackgroundResource(R.drawable.off_air);
		final AnimationDrawable anim = (AnimationDrawable) dialog.progressView.getBackground();
		// Stopping before starting makes the progress animation restart from its first frame even
		// if it was already running.
		anim.stop();
		anim.start();
		dialog.micContainer.invalidate();
	}

	@Override
	public final void onReady() {
		dialog.statusView.setVisibility(View.VISIBLE);
		dialog.airToggleView.setBackgroundResource(R.drawable.on_air);
		dialog.micContainer.clearAnimation();
		dialog.micHeadView.startAnimating();
	}
	
}
