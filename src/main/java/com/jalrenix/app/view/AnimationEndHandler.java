/*
 * When an animation ends, clears the transitioning flag on the shared ViewUtil and then runs its
 * pending move.
 */
package com.jalrenix.app.view;

import android.view.animation.Animation;

import com.jalrenix.app.animation.SimpleAnimationListener;

final class AnimationEndHandler extends SimpleAnimationListener {

	private ViewUtil viewUtil;

	AnimationEndHandler(ViewUtil viewUtil) {
		super();

		this.viewUtil = viewUtil;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		viewUtil.transitioning = false;

		viewUtil.runPendingMove();
	}
}
