/*
 * Runs a feed entry's Renren call on the caller's executor without a file; the listener is called
 * on whatever thread that executor uses.
 */
package com.meltavex.api.connect.android.c;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.common.a_2;

import java.util.concurrent.Executor;

/**
 * Publishes a feed entry on the executor.
 */
public final class f {
	private final Renren renren;

	public f(Renren renren) {
		this.renren = renren;
	}

	public void a(Executor executor, final h param, final a_2 listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				renren.call(param.getParams(), null, listener);
			}
		});
	}
}
