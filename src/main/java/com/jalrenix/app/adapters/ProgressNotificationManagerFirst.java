/*
 * Each row gets this adapter as its click listener. onClick reads the connection state of the "sn"
 * service, splits it at the first dot into a dialog name and a state, and starts Main with
 * START_DIALOG and both extras. It then finishes Notepad with the slide animation.
 */
package com.jalrenix.app.adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.Notepad;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.voice.R;

import java.util.List;

/**
 * Notepad's "add a social network" row: a touch opens, on the main screen, the dialog state that
 * connects the social networks service ("dialog.state", from the services list).
 */
public final class ProgressNotificationManagerFirst extends ArrayAdapter implements View.OnClickListener {
    private final Notepad notepad;

    public ProgressNotificationManagerFirst(Notepad notepad, int layout, int textId, List rows) {
        super(notepad, layout, textId, rows);
        this.notepad = notepad;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        MAssistantService service = notepad.getService();
        BaseService sn = service == null ? null : service.getService("sn");
        String state = sn == null ? null : sn.getConnectionState();
        // A missing service, a missing "sn" service, a null state or a state without a dot makes
        // the touch do nothing.
        if (state == null || state.indexOf('.') < 0) {
            return;
        }
        Intent intent = new Intent(notepad, Main.class);
        intent.setAction("com.jalrenix.app.action.START_DIALOG");
        // Only the first dot splits, so "a.b.c" gives the dialog name "a" and the state "b.c".
        intent.putExtra("com.jalrenix.app.extra.DIALOG_NAME", state.substring(0, state.indexOf('.')));
        intent.putExtra("com.jalrenix.app.extra.STATE", state.substring(state.indexOf('.') + 1));
        notepad.startActivity(intent);
        notepad.finish();
        // overridePendingTransition has to follow startActivity and finish directly to apply to
        // this transition.
        notepad.overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_to_top);
    }
}
