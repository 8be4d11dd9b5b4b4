package com.jalrenix.app.animation;

/**
 * One AnimationList of an animation type: a clip name and its frame count.
 */
public final class AnimationEntry {
	private final String name;
	private final int count;

	public AnimationEntry(String name, int count) {
		this.name = name;
		this.count = count;
	}

	public final String getName() {
		return name;
	}

	public final int getCount() {
		return count;
	}
}
