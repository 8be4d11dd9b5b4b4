/*
 * Callbacks for start, percent progress, stop and reset.
 */
package com.jalrenix.app.view;

public interface ViewCallbacks {
	void start();
	void setProgress(int percent);
	void stop();
	void reset();
}
