/*
 * Shows the main activity's dock later, skipping the call when the activity is gone, is destroyed,
 * or already has its dock showing.
 */
package com.jalrenix.app;

final class DeferredShowTask implements Runnable {
    private MainHandler messageDispatcher;

    DeferredShowTask(MainHandler messageDispatcher) {
        this.messageDispatcher = messageDispatcher;
    }

    @Override
    public final void run() {
        Main act = (Main) messageDispatcher.mainRef.get();
        if (act != null && !act.destroyed && !act.dock.isShowing()) {
            act.dock.show();
        }
    }
}
