package com.jalrenix.app.offerwall.getjar;

/**
 * Wakes the thread waiting on the receiver when no result arrived in time.
 */
final class NotifyRunnable implements Runnable {

    private RewardsReceiver receiver;

    NotifyRunnable(RewardsReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        synchronized (receiver.lock) {
            receiver.lock.notify();
        }
    }
}
