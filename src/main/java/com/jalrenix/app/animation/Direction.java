package com.jalrenix.app.animation;

/**
 * The way a rotation turns.
 */
public enum Direction {
	LEFT, RIGHT
}
