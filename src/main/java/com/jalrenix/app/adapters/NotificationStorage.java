/*
 * The constructor copies the pushes and sorts them newest change first. While all is false, at
 * most RECENT_COUNT pushes show, followed by one extra row when more exist. Touching a push
 * toggles it. Touching the extra row sets all, re-sorts the list by summary, and asks the listener
 * to reset or redraws this adapter itself. Nothing sets all back to false.
 */
package com.jalrenix.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.jalrenix.app.Notepad;
import com.jalrenix.app.push.BasePush;
import com.jalrenix.app.tasklist.TaskListCallback;
import com.jalrenix.voice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Notepad's tasks: the pushes and skill tasks, each switched on or off by a touch. First the most
 * recently changed ones are shown ("Recent") with a row that opens the whole list in alphabetical
 * order; the listener is told when the list is reset that way.
 */
public final class NotificationStorage extends BaseAdapter implements View.OnClickListener {
    /**
     * With 5 pushes the list shows 3 pushes plus the extra row. With 3 or fewer there is no extra
     * row.
     */
    private static final int RECENT_COUNT = 3;

    private final Notepad notepad;
    private final List pushes;
    private boolean all;
    private TaskListCallback listener;

    public NotificationStorage(Notepad notepad, List pushes) {
        this.notepad = notepad;
        // The copy lets sorting reorder this list without reordering the caller's.
        this.pushes = new ArrayList(pushes);
        Collections.sort(this.pushes, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                // Comparing the second's time to the first's gives descending order, so the most
                // recently changed push comes first.
                return ((BasePush) second).getChangedAt().compareTo(((BasePush) first).getChangedAt());
            }
        });
    }

    public final void setListener(TaskListCallback listener) {
        this.listener = listener;
    }

    private int shownPushes() {
        return all ? pushes.size() : Math.min(pushes.size(), RECENT_COUNT);
    }

    @Override
    public final int getCount() {
        // Five pushes in recent mode give 3 + 1 = 4 rows. After showAll they give 5.
        return shownPushes() + (all || pushes.size() <= RECENT_COUNT ? 0 : 1);
    }

    @Override
    public final Object getItem(int position) {
        // The extra row has a null item; getView and onClick use that null to tell it apart.
        return position < shownPushes() ? pushes.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two types keep a checked push row from being reused for the plain extra row, and the
        // reverse. Such reuse would break the CheckedTextView cast or show the wrong layout.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return position < shownPushes() ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BasePush push = (BasePush) getItem(position);
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(notepad).inflate(push != null ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        if (push != null) {
            text.setText(push.getSummary());
            ((CheckedTextView) text).setChecked(push.isEnabled());
        } else {
            text.setText(R.string.task_list_abc);
        }
        // A null tag marks the extra row for onClick.
        view.setTag(push);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        BasePush push = (BasePush) view.getTag();
        if (push != null) {
            push.setEnabled(!push.isEnabled());
            // Notifying redraws the check mark from the new enabled state.
            notifyDataSetChanged();
        } else {
            showAll();
        }
    }

    private void showAll() {
        all = true;
        // The list is re-sorted in place, so its order stays alphabetical from then on.
        Collections.sort(pushes, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                return String.CASE_INSENSITIVE_ORDER.compare(((BasePush) first).getSummary(), ((BasePush) second).getSummary());
            }
        });
        // When a listener is set, the adapter does not notify itself, so refreshing the list is up
        // to the listener.
        if (listener != null) {
            listener.onListReset();
        } else {
            notifyDataSetChanged();
        }
    }
}
