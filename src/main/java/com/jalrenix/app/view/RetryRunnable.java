package com.jalrenix.app.view;

/**
 * Posted one second later by AwaitSizeRunnable; restarts the load through postPhrase with the
 * parent's fields.
 */
final class RetryRunnable implements Runnable {

    private AwaitSizeRunnable parent;

    RetryRunnable(AwaitSizeRunnable awaitSizeRunnable) {
        parent = awaitSizeRunnable;
    }

    @Override
    public final void run() {
        parent.owner.postPhrase(parent.view, parent.imageView, parent.type, parent.progressVisible, parent.html);
    }
}
