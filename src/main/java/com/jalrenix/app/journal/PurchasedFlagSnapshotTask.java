package com.jalrenix.app.journal;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Task taking a snapshot of the purchase flag later when the view is surely layed out.
 */
final class PurchasedFlagSnapshotTask implements Runnable {
	/** The journal view. */
	private JournalView journalView;
	/** The view to capture. */
	private View view;
	/** The number of retries so far. */
	private int retries;

	/**
	 * Constructor.
	 * @param journalView the journal view
	 * @param view the view
	 */
	PurchasedFlagSnapshotTask(JournalView journalView, View view) {
		this.journalView = journalView;
		this.view = view;
		retries = 0;
	}

	@Override
	public final void run() {
		// The view is measured unbounded and laid out by hand, so it gets its natural size even
		// before the tree lays it out.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap dc = view.getDrawingCache(true);
		if (dc != null) {
			journalView.purchasedFlagImage.setImageBitmap(Bitmap.createBitmap(dc));
		} else {
			// Each task allows at most 5 retries, 100 ms apart, or about 500 ms in all; after that
			// the image keeps its old bitmap.
			if (retries < 5) {
				retries++;
				view.postDelayed(this, 100);
			}
		}
		view.destroyDrawingCache();
	}
}
