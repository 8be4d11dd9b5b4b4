/*
 * Loads the current wardrobe suite off the UI thread, then selects that suite's name in the
 * notepad's stuff adapter. With no service bound, the background step yields null and nothing is
 * selected.
 */
package com.jalrenix.app;

import com.jalrenix.app.service.assistant.Suite;
import com.jalrenix.app.util.BackgroundTask;
import com.jalrenix.app.wardrobe.WardrobeConfigs;

final class LoadWardrobeTask extends BackgroundTask {
    private Notepad notepad;

    private LoadWardrobeTask(Notepad notepad) {
        this.notepad = notepad;
    }

    LoadWardrobeTask(Notepad notepad, byte b) {
        this(notepad);
    }

    @Override
    protected final Object doInBackground(Object... objs) {
        if (this.notepad.service != null) {
            return WardrobeConfigs.loadCurrentSuite(this.notepad.service);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object suite) {
        Suite currentSuite = (Suite) suite;
        // A cancelled task or a null suite leaves both the selection and the loadTask field
        // unchanged.
        if (!isCancelled() && currentSuite != null) {
            String stuffName = currentSuite.getName();
            this.notepad.stuffAdapter.select(stuffName);
            // The task is done; onDestroy has nothing left to cancel.
            this.notepad.loadTask = null;
        }
    }
}
