/*
 * Ties the notepad to the assistant service. Connecting stores the service and refreshes the list.
 * Disconnecting clears the service and closes the notepad with a bottom-to-top slide, setting the
 * transition right after finish.
 */
package com.jalrenix.app;

import com.jalrenix.voice.R;

final class NotepadFinishCallback extends AssistantServiceCallback {
    private Notepad notepad;

    NotepadFinishCallback(Notepad notepad) {
        this.notepad = notepad;
    }

    @Override
    public final void onDisconnected() {
        this.notepad.service = null;
        this.notepad.finish();
        this.notepad.overridePendingTransition(R.anim.no_animation,
                R.anim.slide_bottom_to_top);
    }

    @Override
    public final void onConnected(AssistantBinder binder) {
        this.notepad.service = binder.getService();
        this.notepad.refreshList();
    }
}
