package com.jalrenix.app;

import android.view.View;

/**
 * The notes button opens the Notepad once the service is bound (Notepad lists what the services
 * hold).
 */
final class NotepadClickListener implements View.OnClickListener {
    private final Main main;
    private final View button;

    NotepadClickListener(Main main, View button) {
        this.main = main;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (main.assistantService != null && button.isShown()) {
            main.openNotepad();
        }
    }
}
