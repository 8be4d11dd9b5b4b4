/*
 * Base for dispatched UI tasks. Subclasses pass a fixed background flag, which callers read
 * through isBackground.
 */
package com.jalrenix.app;

abstract class SchedulableTask implements Runnable {
    private boolean background;

    public SchedulableTask(boolean background) {
        this.background = background;
    }

    public final boolean isBackground() {
        return this.background;
    }
}
