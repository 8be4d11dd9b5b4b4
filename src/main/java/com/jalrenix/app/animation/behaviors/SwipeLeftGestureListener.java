/*
 * Fling handler for SwipeLeftAnimation: a fling whose start x exceeds its end x by more than the
 * owner's threshold is consumed. If the current code is then "38" or "39", "39" is queued next.
 * For example, going from 400 to 250 with threshold 100 gives 150, which passes.
 */
package com.jalrenix.app.animation.behaviors;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeLeftGestureListener extends GestureDetector.SimpleOnGestureListener {
  private SwipeLeftAnimation owner;
  
  SwipeLeftGestureListener(SwipeLeftAnimation owner) {
    this.owner = owner;
  }
  
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    boolean result = false;
    float diffX = e1.getX() - e2.getX();
    if (diffX > owner.swipeThreshold) {
      result = true;
      String anim = owner.engine.getCurrentAnimationCode();
      if (anim.equals("38") || anim.equals("39")) {
        owner.engine.setNextAnimation("39");
      }
    }
    return result;
  }
}
