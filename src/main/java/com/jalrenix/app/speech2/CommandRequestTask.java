/*
 * Sends the recognized phrases to the voice command service off the UI thread. When it finishes,
 * it logs statistics, then shows an error toast or builds the dialog's pending intent from the
 * skill result. It then dismisses the dialog, whose dismiss handler broadcasts that intent.
 */
package com.jalrenix.app.speech2;

import android.widget.Toast;

import com.jalrenix.app.service.StatisticsService;
import com.jalrenix.app.service.UtilityService;
import com.jalrenix.app.service.VoiceCommandService;
import com.jalrenix.app.skills.engine.SkillResult;
import com.jalrenix.app.util.BackgroundTask;
import com.jalrenix.voice.R;

import java.util.ArrayList;

/**
 * CommandRequestTask
 */
final class CommandRequestTask extends BackgroundTask {

	private RecognitionDialog dialog;

	CommandRequestTask(RecognitionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	protected final Object doInBackground(Object... voicePhrases) {
		// The phrases are stored on the dialog so onPostExecute can log them; callers pass one
		// ArrayList wrapped in an ArrayList array.
		dialog.recognitionResults = ((ArrayList[]) voicePhrases)[0];
		return VoiceCommandService.sendCommand(dialog.assistantService, dialog.recognitionResults);
	}

	@Override
	protected final void onPostExecute(Object r) {
		final SkillResult result = (SkillResult) r;
		if (!isCancelled()) {
			// Logging is skipped if the assistant service disconnected while the command was
			// running.
			if (dialog.recognitionResults != null && dialog.assistantService != null) {
				dialog.assistantService.getService("statistics");
				StatisticsService.logVoiceRecognition(dialog.recognitionResults, result);
			}
			// Process the response
			if (result == null) {
				Toast.makeText(dialog.getContext().getApplicationContext(), 
						R.string.voice_recognition_error, 
						Toast.LENGTH_SHORT).show();
			} else {
				// Let the result fill in the intent broadcast when the dialog closes
				dialog.pendingIntent = dialog.createIntent("com.jalrenix.app.action.SWITCH_DIALOG");
				dialog.pendingIntent = result.applyTo(dialog.pendingIntent);
				if (dialog.assistantService != null) {
					((UtilityService) dialog.assistantService.getService("utils"))
									.setLastRecognizedText(result.recognizedText);
				}
			}
			// Dismissing runs the dialog's onDismiss, which broadcasts pendingIntent, or a
			// RESET_DIALOG intent if pendingIntent is still null after an error.
			dialog.dismiss();
			System.out.println("RequestCommandTask start");
		}
	}
	
}
