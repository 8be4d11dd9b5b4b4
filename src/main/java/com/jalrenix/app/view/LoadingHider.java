/*
 * Hides the loading view with GONE, then starts a one-second fade-out animation on it.
 */
package com.jalrenix.app.view;

import android.view.View;
import android.view.animation.Animation;

import com.jalrenix.app.common.StringUtils;

final class LoadingHider implements Runnable {

	private LoadingProgressView view;

	LoadingHider(LoadingProgressView view) {
		super();

		this.view = view;
	}

	@Override
	public final void run() {

		view.setVisibility(View.GONE);

		Animation fade = StringUtils.createFadeOut(1000);

		view.startAnimation(fade);
	}
}
