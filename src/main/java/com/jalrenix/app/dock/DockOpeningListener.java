package com.jalrenix.app.dock;

/**
 * Told when the dock opens over the screen (checkIfAlive: pause what runs below) and when it
 * has closed again.
 */
public interface DockOpeningListener {
	void onVisibilityChanged(boolean checkIfAlive);

	void onDockClosed();
}
