package com.jalrenix.app.animation;

import android.graphics.Bitmap;

/**
 * Source of the character's background image.
 */
public interface ImageSource {
	Bitmap getBackgroundBitmap();

	String getBackgroundPath();
}
