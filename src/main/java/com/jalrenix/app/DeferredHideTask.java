/*
 * Hides the main activity's dock later, but only if the handler still reaches the activity, the
 * activity is not destroyed, and the dock is both showing and visible.
 */
package com.jalrenix.app;

import android.view.View;

final class DeferredHideTask implements Runnable {
    private MainHandler messageDispatcher;

    DeferredHideTask(MainHandler messageDispatcher) {
        this.messageDispatcher = messageDispatcher;
    }

    @Override
    public final void run() {
        Main act = (Main) messageDispatcher.mainRef.get();
        if (act != null && !act.destroyed && act.dock.isShowing() && act.dock.getVisibility() == View.VISIBLE &&
                act.dock.isShowing()) {
            act.dock.hide();
        }
    }
}
