/*
 * Starts a new thread for each upload and passes the file along, so the request goes out as
 * multipart; the listener is called on that thread.
 */
package com.meltavex.api.connect.android.photos;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.common.a_2;

/**
 * Uploads a photo on a thread of its own.
 */
public final class n {
	private final Renren renren;

	public n(Renren renren) {
		this.renren = renren;
	}

	public void a(final b_2 photo, final a_2 listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				renren.call(photo.getParams(), photo.getFile(), listener);
			}
		}).start();
	}
}
