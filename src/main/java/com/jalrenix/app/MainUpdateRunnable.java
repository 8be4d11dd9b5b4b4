package com.jalrenix.app;

/**
 * Refreshes dock in main activity if appropriate.
 *
 */
final class MainUpdateRunnable implements Runnable {

	private Main main;
	
	MainUpdateRunnable(Main main) {
		this.main = main;
	}

	/**
	 * Updates dock.
	 */
	@Override
	public final void run() {
		// Does nothing beyond calling refreshDock on the stored activity.
		main.refreshDock();
	}
}
