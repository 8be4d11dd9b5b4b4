/*
 * Marks its SwipeRightIdleAnimation owner ready, after which touches may end the idle animation
 * early.
 */
package com.jalrenix.app.animation.behaviors;

final class ReadyRunnable implements Runnable {
  private SwipeRightIdleAnimation owner;
  
  ReadyRunnable(SwipeRightIdleAnimation owner) {
    this.owner = owner;
  }
  
  public final void run() {
    owner.ready = true;
  }
}
