package com.jalrenix.app.animation;

/**
 * Type of Main's bubbleController field, which Main only declares and clears.
 */
public final class BubbleController {
}
