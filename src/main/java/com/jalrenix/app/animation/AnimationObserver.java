package com.jalrenix.app.animation;

import java.util.Set;

/**
 * Told by AnimationHost when a clip whose code is in getCodes() has played to its end.
 */
public interface AnimationObserver {
	Set getCodes();

	void onEvent();
}
