package com.jalrenix.app.journal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.jalrenix.app.service.CatalogService;
import com.jalrenix.app.service.assistant.Suite;

public class JournalAdapter {
	private static final String TAG = JournalAdapter.class.getSimpleName();
	/** The catalog service. */
	private CatalogService catalogService;
	/**
	 * Constructor.
	 * @param catalogService the catalog service
	 */
	public JournalAdapter(CatalogService catalogService) {
		this.catalogService = catalogService;
	}
	/**
	 * Move to the next suite unless the last one is current.
	 */
	public final void ensureStarted() {
		// The suite does not wrap: at the last suite it stays put, so goNext reloads the same
		// page.
		if (!catalogService.isLastSuit()) {
			catalogService.nextSuit();
		}
	}
	/**
	 * Move to the previous suite unless the first one is current.
	 */
	public final void ensureStopped() {
		if (!catalogService.isFirstSuit()) {
			catalogService.previousSuit();
		}
	}
	/**
	 * Load the page info.
	 * @return the page info
	 */
	public final JournalPage loadPageInfo() {
		Suite suite = catalogService.getCurrentSuit();
		String imagePath = suite.getImagePath();
		// decodeFile returns null for a missing or undecodable file, and the page then has no
		// preview.
		Bitmap bmp = BitmapFactory.decodeFile(imagePath);
		if (bmp != null) {
			// The decoded bitmap is tagged high density so density-aware drawing scales it that
			// way.
			bmp.setDensity(DisplayMetrics.DENSITY_HIGH);
		}
		
		// hasPrev and hasNext are simply "not first" and "not last", read after any move.
		return new JournalPage(bmp, suite.getPrice(), suite.getDescription(), !catalogService.isFirstSuit(),
				!catalogService.isLastSuit(), catalogService.getCurrentSuite());
	}
}
