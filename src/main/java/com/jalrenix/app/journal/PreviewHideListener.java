/*
 * Hides the previous-page snapshot when JournalView's fade animator calls b; the other two
 * callbacks do nothing.
 */
package com.jalrenix.app.journal;

import android.view.View;

final class PreviewHideListener implements com.b.a.b_2 {
	private JournalView journalView;

	PreviewHideListener(JournalView journalView) {
		this.journalView = journalView;
	}
	@Override
	public final void a(com.b.a.a_2 animation) {
	
	}
	@Override
	public final void b(com.b.a.a_2 animation) {
		journalView.previousPage.setVisibility(View.INVISIBLE);
	}
	@Override
	public final void a() {
	
	}
}
