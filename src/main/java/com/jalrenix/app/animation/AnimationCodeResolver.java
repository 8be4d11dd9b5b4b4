package com.jalrenix.app.animation;

/**
 * Maps a log code (a region name, or "all") to the clip that a gesture plays for it: the clip
 * named "<gesture>_<log code>", e.g. "touch_head" or "rotate_all".
 */
public final class AnimationCodeResolver {
	private final String prefix;

	public AnimationCodeResolver(String gesture) {
		prefix = gesture + "_";
	}

	public final String resolve(String logCode) {
		return logCode == null ? null : prefix + logCode;
	}
}
