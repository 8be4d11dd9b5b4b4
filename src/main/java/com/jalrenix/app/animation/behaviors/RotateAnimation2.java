/*
 * Turns horizontal drags into incremental rotate commands on the host, after starting a rotation
 * with the code resolved for "all" and ending it after a quiet period. Each move cancels the
 * pending finish, and release re-arms it for 500 ms. RotateRunnable therefore ends the rotation
 * and fires the callback only 500 ms after the finger lifts, or 500 ms after start if no move
 * comes first.
 */
package com.jalrenix.app.animation.behaviors;

import android.os.Handler;
import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationType;
import com.jalrenix.app.animation.Direction;
import com.jalrenix.app.common.StringUtils;

public class RotateAnimation2 extends BaseAnimation {
  
  /**
   * this implementation maintains its own accumulated distance based on the gestures that are performed during this session
   */
  
  static final String TAG = RotateAnimation2.class.getSimpleName();
  private Handler handler = new Handler();
  private Runnable rotateRunnable = new RotateRunnable(this);
  private String animationCode;
  private float lastX;
  private final float threshold;
  /**
   * Sum of small moves not yet sent; reset to zero whenever a rotate command goes out.
   */
  private volatile float accumulatedDistance;
  
  public RotateAnimation2(AnimationHost engine, MotionEvent ev) {
    super(engine);
    threshold = engine.getRotateThreshold();
    lastX = ev.getX();
    animationCode = getDefaultAnimationCode();
    if (StringUtils.isEmpty(animationCode)) {
      enabled = false;
    }
  }
  
  
  @Override
  public final void start() {
    engine.startRotation(animationCode);
    handler.postDelayed(rotateRunnable, 500L);
  }
  
  @Override
  public final AnimationType getAnimationType() {
    return AnimationType.ROTATE;
  }
  
  @Override
  public final void handleTouch(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_MOVE: {
        handler.removeCallbacks(rotateRunnable);
        // A positive xDiff means the finger moved left. With threshold 20, moves of 5 and then 15
        // pixels first send nothing, then one rotate LEFT of 20. A single 30-pixel move is sent at
        // once and drops any partial sum.
        float xDiff = lastX - ev.getX();
        if (Math.abs(xDiff) < threshold) { // check if the new distance can really be executed
          accumulatedDistance += xDiff;
          if (Math.abs(accumulatedDistance) >= threshold) {
            xDiff = accumulatedDistance;
          } else {
            lastX = ev.getX();
            break; // break here. we haven't moved much yet, but we can't send this command
          }
        }
        accumulatedDistance = 0;
        
        Direction dir;
        int distance;
        if (xDiff < 0) {
          dir = Direction.RIGHT;
          distance = Math.round(-xDiff);
        } else {
          dir = Direction.LEFT;
          distance = Math.round(xDiff);
        }
        engine.rotate(dir, distance);
        lastX = ev.getX();
        break;
      }
      
      case MotionEvent.ACTION_UP: {
        handler.removeCallbacks(rotateRunnable);
        handler.postDelayed(rotateRunnable, 500);
        break;
      }
    }
  }
}
