/*
 * Wraps a journal reset in a Runnable, so the given journal controller is reset whenever the
 * runnable is executed.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.journal.JournalController;

final class FlushJournalTask implements Runnable {

    FlushJournalTask(CatalogService service, JournalController journal) {
        this.journal = journal;
    }

    private JournalController journal;

    @Override
    public final void run() {
        journal.resetJournal();
    }

}
