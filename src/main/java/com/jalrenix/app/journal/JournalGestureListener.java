/*
 * Turns gestures on the journal's right page into page turns: a rightward fling goes back, any
 * other fling or a single tap goes forward, each only when hasPrev or hasNext allows it.
 */
package com.jalrenix.app.journal;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class JournalGestureListener extends GestureDetector.SimpleOnGestureListener {
	private JournalTouchListener touchListener;

	JournalGestureListener(JournalTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Equal start and end x count as a forward fling, and velocity is never checked.
		if (e1.getX() < e2.getX()) {
			if (touchListener.journalView.hasPrev) {
				touchListener.journalView.goPrevious();
			}
		} else {
			if (touchListener.journalView.hasNext) {
				touchListener.journalView.goNext();
			}
		}
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		final boolean result = true;
		if (touchListener.journalView.hasNext) {
			touchListener.journalView.goNext();
		}
		return result;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// Claiming the down event lets the detector receive the rest of the gesture.
		return true;
	}
}
