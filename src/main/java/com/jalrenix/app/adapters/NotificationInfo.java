/*
 * A single-row adapter for the outfit entry. select stores the name and notifies observers; when
 * this adapter is a SectionedAdapter section, that redraws the whole list. getView shows the
 * stored name or a fallback string. A touch starts WardrobeActivity and leaves Notepad open.
 */
package com.jalrenix.app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrenix.app.Notepad;
import com.jalrenix.app.wardrobe.WardrobeActivity;
import com.jalrenix.voice.R;

/**
 * Notepad's wardrobe row: the assistant's current outfit (once loaded); a touch opens the
 * wardrobe.
 */
public final class NotificationInfo extends BaseAdapter implements View.OnClickListener {
    private final Notepad notepad;
    private String selected;

    public NotificationInfo(Notepad notepad) {
        this.notepad = notepad;
    }

    public final void select(String name) {
        selected = name;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Always one row, even before select, when the fallback string is shown.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        // The item is the selected name, so it is null until select is called.
        return selected;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The view is reused when given, so the title is set again on every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(notepad).inflate(R.layout.list_complex_button, parent, false);
        ((TextView) view.findViewById(R.id.list_complex_title)).setText(selected != null ? selected : notepad.getString(R.string.stuff));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the rows that open Main, this one does not finish Notepad, so going back returns
        // to it.
        notepad.startActivity(new Intent(notepad, WardrobeActivity.class));
    }
}
