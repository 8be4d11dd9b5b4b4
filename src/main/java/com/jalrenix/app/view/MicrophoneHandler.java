/*
 * Animates the microphone view. Each message 1 alternately adds noise to and subtracts it from the
 * level, flips enabled, redraws, and reschedules itself after 100 to 999 ms.
 */
package com.jalrenix.app.view;

import android.os.Handler;
import android.os.Message;

final class MicrophoneHandler extends Handler {

	private MicrophoneHeadView view;

	MicrophoneHandler(MicrophoneHeadView view) {
		super();

		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

			case 1:

				if (view.enabled) {

					view.level += view.noise;
				}
				else {

					view.level -= view.noise;
				}

				view.enabled = !view.enabled;

				sendEmptyMessageDelayed(1, view.random.nextInt(900) + 100);

				view.invalidate();

				break;

			default:

				break;
		}
	}
}
