/*
 * Ends SwipeDownAnimation's one-second delay. Clearing delayedSwipe first lets a later release
 * finish directly, and a release that came earlier finishes now.
 */
package com.jalrenix.app.animation.behaviors;

final class SwipeDownRunnable implements Runnable {
  private SwipeDownAnimation owner;
  
  SwipeDownRunnable(SwipeDownAnimation owner) {
    this.owner = owner;
  }
  
  public final void run() {
    owner.delayedSwipe = null;
    if (owner.releasePending) { // user already released touch
      owner.completeSwipe();
    }
  }
}
