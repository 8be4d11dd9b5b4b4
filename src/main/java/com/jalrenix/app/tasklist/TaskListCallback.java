package com.jalrenix.app.tasklist;

/**
 * Told when the list of tasks was reset.
 */
public interface TaskListCallback {
	void onListReset();
}
