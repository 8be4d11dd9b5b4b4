/*
 * Counts down the fade-ins started by JournalController's text updates, and calls main.tickStates
 * once the last pending one has ended.
 */
package com.jalrenix.app.journal;

import android.view.animation.Animation;

import com.jalrenix.app.animation.SimpleAnimationListener;

final class PendingAnimationListener extends SimpleAnimationListener {
	private JournalController controller;

	PendingAnimationListener(JournalController controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.pendingAnimations--;
		// Equality check, so only the end that brings the count to exactly zero ticks the states.
		if (controller.pendingAnimations == 0) {
			controller.main.tickStates();
		}
	}
}
