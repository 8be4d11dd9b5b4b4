/*
 * Holds one section of SectionedAdapter's list. That adapter reads hasTitle, getTitle and
 * getRowCount to map list positions to rows, and setTitle makes it redraw.
 */
package com.jalrenix.app.adapters;

import android.widget.Adapter;

import com.jalrenix.app.tasklist.TaskListHeader;

/**
 * One section of Notepad's list: its title (none for an untitled section) and its adapter.
 */
public final class NotificationController implements TaskListHeader {
    private final SectionedAdapter owner;
    final Adapter adapter;
    private final boolean titled;
    private String title;

    NotificationController(SectionedAdapter owner, String title, Adapter adapter) {
        this.owner = owner;
        this.title = title;
        // Whether the section has a title row is fixed here. A later setTitle(null) still leaves
        // an empty title row, and setTitle on an untitled section adds none.
        this.titled = title != null;
        this.adapter = adapter;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
        owner.notifyDataSetChanged();
    }

    final String getTitle() {
        return title;
    }

    final boolean hasTitle() {
        return titled;
    }

    final int getRowCount() {
        // A titled section whose adapter has 4 rows takes 5 list positions.
        return (titled ? 1 : 0) + adapter.getCount();
    }
}
