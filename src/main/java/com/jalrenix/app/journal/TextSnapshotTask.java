/*
 * Runs later on the bubble text's message queue, then turns that text view's drawing cache into a
 * bitmap for main.setPhraseImage.
 */
package com.jalrenix.app.journal;

import android.graphics.Bitmap;

/**
 * Simulate the text phrase using an image bitmap.
 */
final class TextSnapshotTask implements Runnable {
	private JournalController controller;

	TextSnapshotTask(JournalController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.bubbleText.buildDrawingCache();
		Bitmap dc = controller.bubbleText.getDrawingCache();
		// With no cache, nothing is sent and no retry is scheduled.
		if (dc != null) {
			controller.main.setPhraseImage(Bitmap.createBitmap(dc));
		}
		controller.bubbleText.destroyDrawingCache();
	}
}
