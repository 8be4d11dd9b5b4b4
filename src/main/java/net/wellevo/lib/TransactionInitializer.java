/*
 * Creating an instance starts background work: a restore thread when the fair single-permit
 * semaphore can be taken at that moment, and a tariff sync thread on every construction. The
 * static lock serializes this across instances. The permit is released in finally right after the
 * restore thread starts.
 */
package net.wellevo.lib;

import android.content.Context;

import java.util.concurrent.Semaphore;

public final class TransactionInitializer {
    /**
     * Package-private so both worker threads can read it through their manager field.
     */
    Context context;
    private static final Object lock = new Object();

    private static Semaphore restoreSemaphore = new Semaphore(1, true);

    public TransactionInitializer(Context context) {
        this.context = context;

        synchronized (lock) {
            if (restoreSemaphore.tryAcquire()) {
                try {
                    new RestoreTransactionsThread(this).start();
                } finally {
                    restoreSemaphore.release();
                }
            }

            SyncTariffsThread syncTariffsThread = new SyncTariffsThread(this);
            syncTariffsThread.start();
        }
    }
}
