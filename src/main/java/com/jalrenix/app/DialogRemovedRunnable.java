package com.jalrenix.app;

/**
 * A skill's dialog was removed: the active skill is forgotten and the dock is filled again.
 */
final class DialogRemovedRunnable implements Runnable {
    private final Main main;

    DialogRemovedRunnable(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        if (!main.destroyed) {
            main.clearCurrentSkill();
            main.populateDock();
        }
    }
}
