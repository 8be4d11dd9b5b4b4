/*
 * Runnable that, when run, passes the main activity's historyStates and the stored ImageView to
 * ViewUtil.swapHistory to update that image.
 */
package com.jalrenix.app;

import android.widget.ImageView;

import com.jalrenix.app.view.ViewUtil;

/**
 * Устанавливает новые фотки у картинки 
 */
final class ImageUpdateRunnable implements Runnable {
	private Main main;
	private ImageView logo;

	ImageUpdateRunnable(Main main, ImageView logo) {
		this.main = main;
		this.logo = logo;
	}
	
	@Override
	public final void run() {
		ViewUtil.getInstance().swapHistory(main.historyStates, logo);
	}
}
