/*
 * Tickle behavior for one touch cell. The constructor resolves the cell's code through the TICKLE
 * resolver and disables the behavior if no playable code is found. start plays that code when
 * present and notifies the callback either way, and touch events are ignored.
 */
package com.jalrenix.app.animation.behaviors;

import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationType;
import com.jalrenix.app.common.StringUtils;

public final class TickleAnimation extends BaseAnimation {
  
  private String code;
  
  public TickleAnimation(AnimationHost engine, int col, int row) {
    super(engine);
    code = lookupCode(col, row);
    if (StringUtils.isEmpty(code)) {
      enabled = false;
    }
  }
  
  @Override
  public final void start() {
    if (!StringUtils.isEmpty(code)) {
      engine.playAnimation(code);
    }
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
    return AnimationType.TICKLE;
  }
}
