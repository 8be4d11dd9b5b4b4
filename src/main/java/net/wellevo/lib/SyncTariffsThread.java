/*
 * Runs on its own thread: builds a TariffUpdater from the initializer's context and updates
 * tariffs, logging any exception through BillingClient instead of letting it escape run.
 */
package net.wellevo.lib;

import net.wellevo.lib.donate.TariffUpdater;

final class SyncTariffsThread extends Thread {
    private TransactionInitializer manager;

    SyncTariffsThread(TransactionInitializer manager) {
        super();

        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            TariffUpdater updater = new TariffUpdater(manager.context);
            updater.updateSuperTariffs();
        } catch (Exception e) {
            BillingClient.logError("synchronizeTariffsAndSettings.updateTariffs exception: " + e.toString(), e);
        }
    }
}
