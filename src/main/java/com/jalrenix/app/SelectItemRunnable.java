package com.jalrenix.app;

/**
 * Selects an item in the dock.
 */
final class SelectItemRunnable implements Runnable {
	private Main main;
	private String id;
	
	SelectItemRunnable(Main main, String what) {
		this.main = main;
		this.id = what;
	}

	/**
	 * Selects the item in the dock.
	 */
	@Override
	public final void run() {
		// The selection is dropped if the dock does not exist yet.
		if(main.dock != null){
			main.dock.setSelectedItem(id);
		}
	}
}
