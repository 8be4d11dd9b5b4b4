/*
 * Dialog contract that adds show() and registration of a SelectListener for the selection result.
 */
package com.jalrenix.app.service.alarm;

import android.content.DialogInterface;

public interface SoundPickerDialog extends DialogInterface {
    public void show();

    public void setOnSoundSelectedListener(SelectListener listener);
}
