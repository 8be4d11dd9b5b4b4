/*
 * Tap behavior for one touch cell that resolves its code through the TOUCH resolver. With no
 * playable code it is disabled, yet start still notifies the callback without playing anything.
 */
package com.jalrenix.app.animation.behaviors;

import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationType;
import com.jalrenix.app.common.StringUtils;

public class TouchAnimation extends BaseAnimation {
  
  private static final String TAG = TouchAnimation.class.getSimpleName();
  private String code;
  
  public TouchAnimation(AnimationHost engine, int col, int row) {
    super(engine);
    // This runs after super so the engine is set, and lookupCode picks the resolver through
    // getAnimationType, which returns TOUCH here.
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
    // it's a tap, So there should be a ACTION_UP
    // nothing to do on ACTION_DOWN
  }
  
  @Override
  public final AnimationType getAnimationType() {
    return AnimationType.TOUCH;
  }
}
