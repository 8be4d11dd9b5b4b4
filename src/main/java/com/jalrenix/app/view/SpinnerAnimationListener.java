package com.jalrenix.app.view;

import android.view.animation.Animation;

import com.jalrenix.app.statemachine.EditType;

/**
 * animation listener for a spinner that runs when
 * auto selection list item timer counts down
 *
 */
final class SpinnerAnimationListener implements Animation.AnimationListener {

	/** item countdown value */
	private int count;

	private SpinnerStarter spinnerStarter;

	/**
	 * @param spinnerStarter object that helps to start spinner animation
	 */
	SpinnerAnimationListener(SpinnerStarter spinnerStarter) {
		this.spinnerStarter = spinnerStarter;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		count = spinnerStarter.button.item.getCount();
		spinnerStarter.button.countDown.setText(Integer.toString(count));
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Selection is reported only if the button was not stopped before the animation ended.
		if (!spinnerStarter.button.stopped) {
			spinnerStarter.button.hideSpinner();
			spinnerStarter.button.selectionListener.onItemClick(EditType.SELECT, spinnerStarter.button,
					spinnerStarter.button.item.getId(), null);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// Each repeat lowers the shown number by one; countdown 3 shows 3, 2, 1, then 0.
		spinnerStarter.button.countDown.setText(Integer.toString(--count));
	}
}
