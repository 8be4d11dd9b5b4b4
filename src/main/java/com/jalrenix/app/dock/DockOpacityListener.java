package com.jalrenix.app.dock;

/**
 * Told when the open dock starts and stops covering the assistant.
 */
public interface DockOpacityListener {
	void pauseGirl();

	void resumeGirl();
}
