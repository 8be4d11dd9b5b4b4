/*
 * Runs on its own thread: builds a TransactionRestorer from the initializer's context and restores
 * transactions, logging any exception through BillingClient instead of letting it escape run.
 */
package net.wellevo.lib;

import net.wellevo.lib.http.TransactionRestorer;

final class RestoreTransactionsThread extends Thread { 
    private TransactionInitializer manager;

    RestoreTransactionsThread(TransactionInitializer manager) {
        super();

        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            TransactionRestorer restorer = new TransactionRestorer(manager.context);
            restorer.restoreTransactions();
        } catch (Exception e) {
            BillingClient.logError("restorePreviousTransactionsOnFirstStartAsync exception", e);
        }
    }
}
