/*
 * Idle swipe-right behavior: start begins code "41" and schedules ReadyRunnable after 2 s and
 * CallbackRunnable after a random 3 to 9 s. Restart, finish and any touch after ready replace the
 * timed CallbackRunnable with an immediate post, so the animation ends early.
 */
package com.jalrenix.app.animation.behaviors;

import android.os.Handler;
import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationType;

import java.util.Random;

public class SwipeRightIdleAnimation extends BaseAnimation {
  
  static final String TAG = SwipeRightIdleAnimation.class.getSimpleName();
  private Handler handler = new Handler();
  boolean ready = false;
  private Runnable readyRunnable = new ReadyRunnable(this);
  private Runnable callbackRunnable = new CallbackRunnable(this);
  
  public SwipeRightIdleAnimation(AnimationHost engine) {
    super(engine);
  }
  
  @Override
  public final void start() {
    engine.startAnimation("41", true);
    long min = System.currentTimeMillis();
    // nextInt(7) yields 0 to 6, so rand is 3 to 9, seeded from the current time; for example 4
    // gives rand 7 and a delay of 7000 ms.
    int rand = new Random(min).nextInt(7) + 3;
    long randomBlinkTime = rand * 1000;
    handler.postDelayed(readyRunnable, 2 * 1000); // 2 secs delay before it can be stopped
    handler.postDelayed(callbackRunnable, randomBlinkTime);
  }
  
  @Override
  public final AnimationType getAnimationType() {
    return AnimationType.SWIPE_RIGHT;
  }
  
  @Override
  public final void restartAnimation() {
    // Removing the timed post first keeps the runnable from also firing at its scheduled time.
    handler.removeCallbacks(callbackRunnable);
    handler.post(callbackRunnable);
  }
  
  @Override
  public final void finishAnimation() {
    handler.removeCallbacks(callbackRunnable);
    handler.post(callbackRunnable);
  }
  
  @Override
  public final void handleTouch(MotionEvent ev) {
    if (ready) {
      handler.removeCallbacks(callbackRunnable);
      handler.post(callbackRunnable);
    }
  }
  
}
