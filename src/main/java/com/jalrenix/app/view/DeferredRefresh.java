/*
 * Runnable that calls showHistory on the given ViewUtil, so a history refresh can be posted to run
 * later.
 */
package com.jalrenix.app.view;

final class DeferredRefresh implements Runnable {
	private ViewUtil viewUtil;

	DeferredRefresh(ViewUtil viewUtil) {
		super();

		this.viewUtil = viewUtil;
	}

	@Override
	public final void run() {
		this.viewUtil.showHistory();
	}
}
