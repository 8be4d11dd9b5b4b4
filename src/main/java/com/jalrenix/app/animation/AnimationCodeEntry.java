package com.jalrenix.app.animation;

/**
 * A named touch region of regions.xml. Its name is the log code the gesture resolvers map.
 */
public final class AnimationCodeEntry {
	private String name;

	public final void setName(String name) {
		this.name = name;
	}

	public final String getKey() {
		return name;
	}
}
