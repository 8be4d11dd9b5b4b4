/*
 * Connects the assistant service binding to a RecognitionDialog: on connect it stores the service
 * on the dialog and only then starts voice recognition, and on disconnect it clears that
 * reference.
 */
package com.jalrenix.app.speech2;

import com.jalrenix.app.AssistantBinder;
import com.jalrenix.app.AssistantServiceCallback;

/**
 * AssistantServiceCallback
 *  
 */
final class AssistantConnection extends AssistantServiceCallback {

	private RecognitionDialog dialog;

	AssistantConnection(RecognitionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDisconnected() {
		dialog.assistantService = null;
	}

	@Override
	public final void onConnected(AssistantBinder b) {
		dialog.assistantService = b.getAssistantService();
		dialog.recognizer.startListening();
	}
	
}
