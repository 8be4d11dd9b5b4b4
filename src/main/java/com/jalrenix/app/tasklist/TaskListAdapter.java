package com.jalrenix.app.tasklist;

/**
 * The adapter that shows the task list section.
 */
public interface TaskListAdapter {
	void notifyDataSetChanged();
}
