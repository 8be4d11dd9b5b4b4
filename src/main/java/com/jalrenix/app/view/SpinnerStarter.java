/*
 * Shows an auto-selection button's spinner and countdown and starts a one-second linear rotation
 * around the spinner's centre. The rotation repeats once per countdown step, and a
 * SpinnerAnimationListener updates the countdown.
 */
package com.jalrenix.app.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class SpinnerStarter implements  Runnable {
	final AutoSelectionButton button;

	SpinnerStarter(AutoSelectionButton button) {
		super();
		this.button = button;
	}

	@Override
	public final void run() {

		button.spinner.setVisibility(View.VISIBLE);
		button.countDown.setVisibility(View.VISIBLE);

		Animation anim = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// A repeat count of n gives n + 1 turns, so a count of 3 runs for four seconds.
		anim.setRepeatCount(button.item.getCount());
		anim.setDuration(1000);
		anim.setInterpolator(new LinearInterpolator());
		anim.setZAdjustment(Animation.ZORDER_NORMAL);
		anim.setAnimationListener(new SpinnerAnimationListener(this));
		button.spinner.startAnimation(anim);
	}
}
