package com.jalrenix.app.journal;

import android.graphics.Bitmap;

import com.jalrenix.app.service.SuiteState;

/**
 * What one journal page shows: the suite's preview, price, description, whether there are pages
 * before and after it, and its state.
 */
public final class JournalPage {
	final Bitmap bitmap;
	final int price;
	final String description;
	final boolean hasPrev;
	final boolean hasNext;
	final SuiteState suiteState;

	public JournalPage(Bitmap bitmap, int price, String description, boolean hasPrev, boolean hasNext, SuiteState suiteState) {
		this.bitmap = bitmap;
		this.price = price;
		this.description = description;
		this.hasPrev = hasPrev;
		this.hasNext = hasNext;
		this.suiteState = suiteState;
	}
}
