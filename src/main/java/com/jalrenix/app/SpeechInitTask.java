package com.jalrenix.app;

import com.jalrenix.app.service.SpeechService;
import com.jalrenix.app.util.BackgroundTask;

/**
 * Initializes speech service in background thread.
 */
final class SpeechInitTask extends BackgroundTask {

	private Main main;

	/**
	 * Creates the task.
	 * 
	 * @param main owner activity.
	 */
	SpeechInitTask(Main main) {
		super();
		this.main = main;
	}
	
	/**
	 * 
	 * @return null
	 */
	@Override
	protected final Object doInBackground(Object[] unused) {
		// Read once; with no bound service the task does nothing and returns null.
		final MAssistantService service = main.assistantService;
		if (service == null) {
			// the service is not bound, nothing to initialize
		}
		else {
			main.speechService = (SpeechService) service.getService("speech");
			// reinitialize the speech service
			if (main.speechService != null) {
				// prepare runs on the background thread. The listener is attached only after
				// prepare returns.
				main.speechService.prepare();
				main.speechService.setCallback(main.speechCallback);
			}
		}
		return null;
	}	
}
