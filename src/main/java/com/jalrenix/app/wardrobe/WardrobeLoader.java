package com.jalrenix.app.wardrobe;

import android.app.Activity;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.journal.JournalController;
import com.jalrenix.app.service.CatalogService;
import com.jalrenix.app.util.BackgroundTask;

/**
 * After a suit's animations were installed: reloads the current assistant's suits and their
 * states, then refreshes the journal page if the journal is open.
 */
public final class WardrobeLoader extends BackgroundTask {
	private final MAssistantService service;

	public WardrobeLoader(MAssistantService service) {
		this.service = service;
	}

	public final void start(Object... params) {
		execute(params);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		CatalogService catalog = (CatalogService)service.getService("catalog");
		return catalog == null ? null : catalog.invokeAction(null, "updateSuitesForCurrentAssistant", null);
	}

	@Override
	protected final void onPostExecute(Object updated) {
		Activity activity = service.getCurrentActivity();
		if (Boolean.TRUE.equals(updated) && activity instanceof Main) {
			JournalController journal = ((Main)activity).getJournal();
			if (journal != null && journal.isVisible()) {
				journal.resetJournal();
			}
		}
	}
}
