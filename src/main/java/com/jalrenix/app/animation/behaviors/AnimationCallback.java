/*
 * Single-method listener that a behavior calls when its animation or gesture has finished.
 */
package com.jalrenix.app.animation.behaviors;

public interface AnimationCallback {
  
  void onComplete();
}
