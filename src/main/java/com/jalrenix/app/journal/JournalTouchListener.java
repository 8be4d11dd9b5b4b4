/*
 * Passes every touch on the right page to a GestureDetector that turns pages, and returns the
 * detector's result, so unclaimed events fall through to the view.
 */
package com.jalrenix.app.journal;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class JournalTouchListener implements View.OnTouchListener {
	final JournalView journalView;
	private GestureDetector detector;

	JournalTouchListener(JournalView journalView) {
		this.journalView = journalView;
		detector = new GestureDetector(new JournalGestureListener(this));
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
