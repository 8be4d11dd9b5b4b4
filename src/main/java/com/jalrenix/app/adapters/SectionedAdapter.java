/*
 * addSection wraps an adapter in a NotificationController and registers relay on it, so any
 * section change redraws the whole list. find walks the sections in order and subtracts each one's
 * row count to turn a list position into a section row, where -1 means the title row. View type 0
 * belongs to titles, and each section's own types are shifted past those of the sections before
 * it. getView builds the title rows itself.
 */
package com.jalrenix.app.adapters;

import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalrenix.app.Notepad;
import com.jalrenix.app.tasklist.TaskListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Notepad's list: sections one after the other, each an optional title row followed by the rows
 * of its own adapter. A change of any section's adapter is a change of the whole list.
 */
public final class SectionedAdapter extends BaseAdapter implements TaskListAdapter {
    /**
     * Titles take type 0, so section types start at 1.
     */
    private static final int TITLE_TYPE = 0;

    private final Notepad notepad;
    private final List sections = new ArrayList();
    /**
     * A single shared observer forwards every section's change and invalidation as a change of
     * this adapter.
     */
    private final DataSetObserver relay = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public SectionedAdapter(Notepad notepad) {
        this.notepad = notepad;
    }

    public final NotificationController addSection(String title, Adapter adapter) {
        NotificationController section = new NotificationController(this, title, adapter);
        sections.add(section);
        adapter.registerDataSetObserver(relay);
        // Notifying makes the list pick up the new section's rows.
        notifyDataSetChanged();
        return section;
    }

    public final void addUntitledSection(Adapter adapter) {
        addSection(null, adapter);
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += ((NotificationController) sections.get(i)).getRowCount();
        }
        return count;
    }

    /**
     * The section of a list position; position[0] becomes the row in that section (-1 = title).
     */
    private NotificationController find(int[] position) {
        for (int i = 0; i < sections.size(); i++) {
            NotificationController section = (NotificationController) sections.get(i);
            int titleRows = section.hasTitle() ? 1 : 0;
            // Take section A, titled with 3 rows (4 positions), then B, untitled with 2. Position
            // 5 passes A and becomes 1, which falls in B as row 1. Position 0 becomes -1 in A, its
            // title.
            if (position[0] < section.getRowCount()) {
                position[0] -= titleRows;
                return section;
            }
            position[0] -= section.getRowCount();
        }
        // A position past the last row finds no section.
        return null;
    }

    @Override
    public final Object getItem(int position) {
        int[] row = { position };
        NotificationController section = find(row);
        if (section == null) {
            return null;
        }
        // A title row's item is the title string.
        return row[0] < 0 ? section.getTitle() : section.adapter.getItem(row[0]);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // The count starts at 1 for the title type, then adds every section's types.
        int count = 1;
        for (int i = 0; i < sections.size(); i++) {
            count += ((NotificationController) sections.get(i)).adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = TITLE_TYPE + 1;
        for (int i = 0; i < sections.size(); i++) {
            NotificationController section = (NotificationController) sections.get(i);
            if (position < section.getRowCount()) {
                int row = position - (section.hasTitle() ? 1 : 0);
                if (row < 0) {
                    return TITLE_TYPE;
                }
                int own = section.adapter.getItemViewType(row);
                // Negative types, such as IGNORE_ITEM_VIEW_TYPE, pass through unshifted so the
                // list still skips recycling for them. If A has 2 types and B has 1, B's type 0
                // becomes 1 + 2 + 0 = 3.
                return own < 0 ? own : type + own;
            }
            position -= section.getRowCount();
            type += section.adapter.getViewTypeCount();
        }
        // A position past the last row is ignored for recycling.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Title rows are disabled, so not all items are enabled.
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        int[] row = { position };
        NotificationController section = find(row);
        if (section == null || row[0] < 0) {
            return false;
        }
        // A section adapter that is not a ListAdapter has all of its rows enabled.
        return !(section.adapter instanceof ListAdapter) || ((ListAdapter) section.adapter).isEnabled(row[0]);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int[] row = { position };
        NotificationController section = find(row);
        if (row[0] >= 0) {
            // A content row is built by its section's own adapter with the row index inside that
            // section.
            return section.adapter.getView(row[0], convertView, parent);
        }
        // Only title rows use type 0, so a recycled view here is normally an earlier title.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(notepad);
        // The padding is 6 dp in pixels. At density 2 that is 12 px, with 24 px on the left.
        int padding = (int) (6 * notepad.getResources().getDisplayMetrics().density);
        title.setPadding(padding * 2, padding, padding, padding);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setBackgroundColor(0xFF37474F);
        title.setTextColor(0xFFFFFFFF);
        title.setText(section.getTitle());
        return title;
    }
}
