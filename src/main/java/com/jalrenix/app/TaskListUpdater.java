/*
 * Resets the notepad's task list view. On a list reset it sets the header title from a string
 * resource, tells the adapter that the data changed and returns the list to its top.
 */
package com.jalrenix.app;

import android.os.Build;

import com.jalrenix.app.tasklist.TaskListAdapter;
import com.jalrenix.app.tasklist.TaskListCallback;
import com.jalrenix.app.tasklist.TaskListHeader;
import com.jalrenix.voice.R;

final class TaskListUpdater implements TaskListCallback {
    private Notepad notepad;
    private TaskListHeader header;
    private TaskListAdapter adapter;

    TaskListUpdater(Notepad notepad, TaskListHeader header, TaskListAdapter adapter) {
        this.notepad = notepad;
        this.header = header;
        this.adapter = adapter;
    }

    @Override
    public final void onListReset() {
        String headerText = this.notepad.getString(R.string.task_list_abc);

        this.header.setTitle(headerText);
        this.adapter.notifyDataSetChanged();

        // ListView offers smoothScrollToPosition only from API level 8, so older devices jump to
        // the top with setSelectionFromTop instead.
        if (Build.VERSION.SDK_INT > 7) {
            this.notepad.listView.smoothScrollToPosition(0);
        } else {
            this.notepad.listView.setSelectionFromTop(0, 0);
        }
    }
}
