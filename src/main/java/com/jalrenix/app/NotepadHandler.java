/*
 * Drives item removal for the notepad. Code 45 starts RemoveItemTask on a new thread. Code 44,
 * which that task sends back when it is done, refreshes the add button and the list and dismisses
 * dialog 43.
 */
package com.jalrenix.app;

import android.os.Handler;
import android.os.Message;

final class NotepadHandler extends Handler {
    final Notepad notepad;

    NotepadHandler(Notepad notepad) {
        this.notepad = notepad;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 45:
                new Thread(new RemoveItemTask(this)).start();
                break;
            case 44:
                this.notepad.refreshAddButton();
                this.notepad.adapter.notifyDataSetChanged();
                this.notepad.dismissDialog(43);
                break;
        }
    }
}
