/*
 * Names a background image file and resolves it against a base folder for loading as a Bitmap.
 */
package com.jalrenix.app.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BackgroundImage {
	String fileName;
	private String baseDirectory;
	
	public BackgroundImage(AnimationCache instance, String dir)
	{
		baseDirectory = dir;
	}

	/**
	 * Joins with a slash, so "/data/res" and "bg.png" give "/data/res/bg.png"; a null name gives a
	 * path ending in "null".
	 */
	protected final String resolvePath(String fileName) {
		StringBuilder builder = new StringBuilder();
		builder.append(baseDirectory);
		builder.append("/");
		builder.append(fileName);
		return builder.toString();
	}
	
	public final String getFilePath() {
		return resolvePath(fileName);
	}
	
	public final Bitmap loadBitmap() {
		// BitmapFactory returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(resolvePath(fileName));
	}
	
	public final void setFileName(String name) {
		fileName = name;
	}

}
