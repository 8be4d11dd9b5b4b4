package com.jalrenix.app.journal;

import android.view.View;

/** Hides and clears the journal when the hide animation ends, unless it was canceled. */
final class JournalAnimatorListener implements com.b.a.b_2 {
	private JournalController controller;
	/** Indicates if the animation was canceled. */
	private boolean canceled;
	
	JournalAnimatorListener(JournalController controller) {
		this.controller = controller;
		canceled = false;
	}
	@Override
	public final void a(com.b.a.a_2 animation) {
		// Each new run clears the flag, so an earlier cancel does not block this run's cleanup.
		canceled = false;
	}
	@Override
	public final void b(com.b.a.a_2 animation) {
		// Cleanup runs only after an uncanceled hide. It leaves the journal GONE and recycles its
		// bitmaps.
		if (!canceled) {
			controller.journal.setVisibility(View.GONE);
			controller.journalView.clearAnimation();
			controller.bubble.setVisibility(View.INVISIBLE);
			controller.bubble.clearAnimation();
			controller.button.setVisibility(View.INVISIBLE);
			controller.button.clearAnimation();
			controller.journalView.recycleAll();
		}
	}
	@Override
	public final void a() {
		canceled = true;
	}
}
