package com.jalrenix.app.animation;

import android.graphics.Bitmap;

import com.jalrenix.app.animation.loader.AnimationLoader;

/**
 * One clip: the frames "0.png" .. "<count-1>.png" in the folder of its AnimationList.
 */
public final class AnimationClip {
	/** Time each frame stays on screen. */
	public static final long FRAME_TIME = 100L;
	private final String name;
	private final int count;
	private final String folder;
	private final boolean inAssets;
	private final AnimationLoader loader;

	public AnimationClip(String name, int count, String folder, boolean inAssets, AnimationLoader loader) {
		this.name = name;
		this.count = count;
		this.folder = folder;
		this.inAssets = inAssets;
		this.loader = loader;
	}

	public final String getName() {
		return name;
	}

	public final int getCount() {
		return count;
	}

	/**
	 * Null when the frame file is missing or cannot be decoded.
	 */
	public final Bitmap getFrame(int index) {
		return loader.getFrame(folder + "/" + index + ".png", inAssets);
	}
}
