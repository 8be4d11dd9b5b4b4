/*
 * Delayed step for SwipeRightIdleAnimation: plays code "42" on the owner's engine, then tells the
 * owner's callback, if one is set.
 */
package com.jalrenix.app.animation.behaviors;

final class CallbackRunnable implements Runnable {
  private SwipeRightIdleAnimation owner;
  
  CallbackRunnable(SwipeRightIdleAnimation owner) {
    this.owner = owner;
  }
  
  public final void run() {
    owner.engine.playAnimation("42");
    if (owner.callback != null) {
      owner.callback.onComplete();
    }
  }
}
