package com.jalrenix.app.push;

/**
 * A marker interface
 */
public interface PushMarker {
}
