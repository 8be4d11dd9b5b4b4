package com.jalrenix.app.animation;

import java.util.Map;

/**
 * Holds the touch regions of a character: cell key (row * 10 + col) to AnimationCodeEntry.
 */
public abstract class AnimationBase {
	protected Map regions;

	public final Map getRegions() {
		return regions;
	}
}
