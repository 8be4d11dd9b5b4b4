package com.jalrenix.app.tasklist;

/**
 * The header of the task list section.
 */
public interface TaskListHeader {
	void setTitle(String title);
}
