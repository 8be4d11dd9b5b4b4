package com.jalrenix.app.animation.behaviors;

import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationType;

/**
 * Plays the swipe_left_alt gesture and completes inside start, so touches need no handling. Its
 * type is SWIPE_LEFT, so it resolves codes the same way as SwipeLeftAnimation.
 */
public final class SwipeLeftAltAnimation extends BaseAnimation {
  
  public SwipeLeftAltAnimation(AnimationHost engine) {
    super(engine);
  }
  
  @Override
  public final void start() {
    engine.playGesture("swipe_left_alt");
    if (callback != null) {
      callback.onComplete();
    }
  }
  
  @Override
  public final void handleTouch(MotionEvent ev) {
    // it's a discrete event, So there should be a ACTION_UP
    // nothing to do on ACTION_DOWN
  }
  
  @Override
  public final AnimationType getAnimationType() {
    return AnimationType.SWIPE_LEFT;
  }
}
