package com.jalrenix.app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrenix.app.Notepad;
import com.jalrenix.app.service.vkontakte.UserProfile;

import java.util.List;

/**
 * Notepad's connected social network profiles ("network: name"); a touch asks whether to remove
 * the profile. Removal runs off the main thread, so a removed row changes the list only when
 * Notepad refreshes it.
 */
public final class NotificationTimeComparator extends ArrayAdapter implements View.OnClickListener {
    private final Notepad notepad;
    private final int textId;

    public NotificationTimeComparator(Notepad notepad, int layout, int textId, List profiles) {
        super(notepad, layout, textId, profiles);
        this.notepad = notepad;
        this.textId = textId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        UserProfile profile = (UserProfile) getItem(position);
        String network = profile.getNetworkNameResId() != 0 ? notepad.getString(profile.getNetworkNameResId())
                : String.valueOf(profile.getNetwork());
        ((TextView) view.findViewById(textId)).setText(profile.getName() == null ? network : network + ": " + profile.getName());
        view.setTag(profile);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public final void remove(Object profile) {
        setNotifyOnChange(false);
        super.remove(profile);
    }

    @Override
    public final void onClick(View view) {
        notepad.showRemoveDialog((UserProfile) view.getTag());
    }
}
