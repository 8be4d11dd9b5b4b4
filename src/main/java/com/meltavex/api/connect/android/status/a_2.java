/*
 * Runs the status.set call on the caller's executor without a file; the listener type is written
 * in full because this class shares its name.
 */
package com.meltavex.api.connect.android.status;

import com.meltavex.api.connect.android.Renren;

import java.util.concurrent.Executor;

/**
 * Sets the user's status on the executor.
 */
public final class a_2 {
	private final Renren renren;

	public a_2(Renren renren) {
		this.renren = renren;
	}

	public void a(Executor executor, final StatusSetRequestParam param,
			final com.meltavex.api.connect.android.common.a_2 listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				renren.call(param.getParams(), null, listener);
			}
		});
	}
}
