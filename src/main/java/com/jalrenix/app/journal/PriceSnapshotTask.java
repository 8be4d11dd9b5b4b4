package com.jalrenix.app.journal;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Simulate a text phrase using an image bitmap.
 */
final class PriceSnapshotTask implements Runnable {
	/** The journal view. */
	private JournalView journalView;
	/** The text view associated with the phrase. */
	private TextView textView;
	/** The text phrase. */
	private String text;
	/** The image view associated with the phrase. */
	private ImageView imageView;
	/** The number of retries so far. */
	private int retries;

	/**
	 * Constructor.
	 * @param journalView the journal view
	 * @param textView the text view
	 * @param text the new phrase text
	 * @param imageView the image view of phrase
	 */
	PriceSnapshotTask(JournalView journalView, TextView textView,
			String text, ImageView imageView) {
		this.journalView = journalView;
		this.textView = textView;
		this.text = text;
		this.imageView = imageView;
		retries = 0;
	}

	@Override
	public final void run() {
		// There is no manual layout here, so the text view must already be laid out; otherwise the
		// cache is null and the task is reposted.
		textView.buildDrawingCache();
		Bitmap dc = textView.getDrawingCache();
		if (dc != null) {
			// A separate bitmap is kept because destroyDrawingCache below releases the cache
			// bitmap.
			imageView.setImageBitmap(Bitmap.createBitmap(dc));
		} else {
			// The counter lives in this task instance, so at most 5 reposts happen 100 ms apart.
			// After that imageView keeps its previous image.
			if (retries < 5) {
				retries++;
				textView.postDelayed(this, 100);
			}
		}
		textView.destroyDrawingCache();
	}
}
