package com.jalrenix.app.animation;

/**
 * The kind of touch gesture a behaviour handles; the key of AnimationHost's code resolvers.
 */
public enum AnimationType {
	ROTATE, SWIPE_DOWN, SWIPE_LEFT, SWIPE_RIGHT, TICKLE, TOUCH
}
