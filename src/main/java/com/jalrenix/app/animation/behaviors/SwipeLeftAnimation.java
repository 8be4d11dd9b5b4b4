/*
 * Swipe-left behavior that plays the swipe-left gesture on start but does not complete there.
 * Touches go to a GestureDetector whose listener reacts to leftward flings, and completion arrives
 * through the host's observer interface via onEvent.
 */
package com.jalrenix.app.animation.behaviors;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationObserver;
import com.jalrenix.app.animation.AnimationType;

import java.util.HashSet;
import java.util.Set;

public final class SwipeLeftAnimation extends BaseAnimation implements AnimationObserver {
  
  private GestureDetector gestureDetector;
  final int swipeThreshold;
  private Set codes;
  
  public SwipeLeftAnimation(AnimationHost engine, int swipeThreshold) {
    super(engine);
    gestureDetector = new GestureDetector(new SwipeLeftGestureListener(this));
    this.swipeThreshold = swipeThreshold;
    // This is the set getCodes reports to the host, and it holds only "40".
    codes = new HashSet();
    codes.add("40");
    engine.addObserver(this);
  }
  
  @Override
  public final void start() {
    engine.playGesture("swipe_left");
  }
  
  @Override
  public final void handleTouch(MotionEvent ev) {
    gestureDetector.onTouchEvent(ev);
  }
  
  @Override
  public final AnimationType getAnimationType() {
    return AnimationType.SWIPE_LEFT;
  }
  
  @Override
  public final Set getCodes() {
    return codes;
  }
  
  @Override
  public final void onEvent() {
    // With no callback the observer stays registered; with one it unregisters before notifying.
    if (callback != null) {
      engine.removeObserver(this);
      callback.onComplete();
    }
  }
}
