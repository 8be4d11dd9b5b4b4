/*
 * Swipe-down behavior with two modes chosen at construction. Without auto play it plays the
 * swipe-down gesture and completes at once. With auto play it starts code "36", waits one second,
 * and plays "37" and completes only after both the delay and the finger release have happened, in
 * either order.
 */
package com.jalrenix.app.animation.behaviors;

import android.os.Handler;
import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationType;

public class SwipeDownAnimation extends BaseAnimation {
  
  private static final String TAG = SwipeDownAnimation.class.getSimpleName();
  private Handler handler = new Handler();
  /**
   * Non-null only while the one-second delay is pending; SwipeDownRunnable clears it.
   */
  Runnable delayedSwipe;
  boolean releasePending;
  private boolean autoPlay;
  
  public SwipeDownAnimation(AnimationHost engine, boolean autoPlay) {
    super(engine);
    this.autoPlay = autoPlay;
  }
  
  @Override
  public final void start() {
    if (!autoPlay) {
      engine.playGesture("swipe_down");
      if (callback != null) {
        callback.onComplete();
      }
    } else { // auto play for swipe down
      engine.startAnimation("36", true);
      delayedSwipe = new SwipeDownRunnable(this);
      handler.postDelayed(delayedSwipe, 1 * 1000);
    }
  }
  
  @Override
  public final void handleTouch(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      // The delay has passed or was never started, so the swipe finishes right away.
      if (delayedSwipe == null) {
        completeSwipe();
      } else {
        releasePending = true;
        // complete swipe when delayed animation stops
      }
    }
  }
  
  @Override
  public final AnimationType getAnimationType() {
    return AnimationType.SWIPE_DOWN;
  }
  
  final void completeSwipe() {
    engine.playAnimation("37");
    if (callback != null) {
      callback.onComplete();
    }
  }
  
}
