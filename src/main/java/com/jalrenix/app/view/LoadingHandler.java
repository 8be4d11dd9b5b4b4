/*
 * Drives the loading view. Message 1 shows it with a 500 ms fade-in and starts hint rotation;
 * message 2 shows the next hint and reschedules itself every five seconds.
 */
package com.jalrenix.app.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.jalrenix.app.common.StringUtils;

final class LoadingHandler extends Handler {

	private LoadingProgressView view;

	LoadingHandler(LoadingProgressView view) {
		super();

		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {

		Animation fade;

		switch (msg.what) {

			case 1: // show

				view.setVisibility(View.VISIBLE);

				fade = StringUtils.createFadeIn(500);

				view.startAnimation(fade);

				sendEmptyMessage(2);

				break;

			case 2: // rotate hint

				String text = LoadingProgressView.nextHint(view);

				view.progressText.setText(text);

				// Rotation repeats until pending message 2 entries are removed from this handler.
				sendEmptyMessageDelayed(2, 5000);

				break;

			default:

				break;
		}
	}
}
