/*
 * Confirming the dialog shows dialog 43 and then sends message 45, which makes the notepad's
 * handler start the removal in the background.
 */
package com.jalrenix.app;

import android.content.DialogInterface;

final class ShowDialogClickListener implements DialogInterface.OnClickListener {
    private Notepad notepad;

    ShowDialogClickListener(Notepad notepad) {
        this.notepad = notepad;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.notepad.showDialog(43);
        this.notepad.handler.sendEmptyMessage(45);
    }
}
