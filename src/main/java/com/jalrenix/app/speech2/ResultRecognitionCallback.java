/*
 * Handles final recognition results for the dialog. After normalization, a recognized phrase may
 * match a phrase in the dialog's react list; the dialog is then dismissed with a REACT intent that
 * carries the matched phrase's index. Otherwise a CommandRequestTask sends the phrases to the
 * command service. On a timeout the callback shows a formatted message and dismisses the dialog.
 */
package com.jalrenix.app.speech2;

import android.content.res.Resources;
import android.widget.Toast;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.ResponseFormatter;

import java.util.ArrayList;

final class ResultRecognitionCallback extends DialogRecognitionCallback {

	private RecognitionDialog dialog;

	ResultRecognitionCallback(RecognitionDialog dialog) {
		super(dialog);
		this.dialog = dialog;
	}
	
	@Override
	public final void onResults(ArrayList results) {
		int reactIndex = -1;
		// Find the reaction index from the given recognition results.
		if (!(dialog.reactList == null || dialog.reactList.length == 0)) {
			if (!(results == null || results.isEmpty())) {
				Object normalizedResults = new ArrayList(); 
				String normalizedReact;
				for (Object result : results) {
					((ArrayList)normalizedResults).add(RecognitionDialog.normalize((String) result)); 
				}
				// Reaction phrases are checked in list order, and the first that equals any
				// normalized result wins; with reactions "Yes!" and "No" and result "yes", both
				// sides normalize to "yes", giving index 0.
				for (int reactI = 0; reactI<dialog.reactList.length; reactI++) {
					normalizedReact = RecognitionDialog.normalize(dialog.reactList[reactI]);
					if (((ArrayList) normalizedResults).contains(normalizedReact)) {
						reactIndex = reactI;
						break;
					}   
				}
			}
		}
		// Compare
		if (reactIndex >= 0) {
			dialog.pendingIntent = dialog.createIntent("com.jalrenix.app.action.REACT");
			dialog.pendingIntent.putExtra("com.jalrenix.app.extra.REACT_INDEX", reactIndex);
			// Dismissing sends the REACT intent through the dialog's onDismiss handler.
			dialog.dismiss();
		} else {
			// No reaction matched, so ask the service for a command.
			new CommandRequestTask(dialog).execute(new ArrayList[]{results});
		}
	}

	@Override
	public final void onTimeout(int reason) {
		Resources res = dialog.getContext().getApplicationContext()
				.getResources();
		int i = StringUtils.getErrorMessageId(reason);
		String text = res.getString(i);
		text = ResponseFormatter.format(dialog.assistantService, text);
		Toast.makeText(dialog.getContext().getApplicationContext(), text,
				Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
	

}
