/*
 * Discrete swipe-right behavior: start plays the alternate swipe-right gesture and notifies the
 * callback at once, and touch events are ignored.
 */
package com.jalrenix.app.animation.behaviors;

import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationType;

public final class SwipeRightAltAnimation extends BaseAnimation {
  
  public SwipeRightAltAnimation(AnimationHost engine) {
    super(engine);
  }
  
  @Override
  public final void start() {
    engine.playGesture("swipe_right_alt");
    if (callback != null) {
      callback.onComplete();
    }
  }
  
  /**
   * Nothing is left to handle, since the behavior completes inside start.
   */
  @Override
  public final void handleTouch(MotionEvent ev) {
    
  }
  
  @Override
  public final AnimationType getAnimationType() {
    return AnimationType.SWIPE_RIGHT;
  }
}
