/*
 * Ends its RotateAnimation2 owner's rotation on the engine, then tells the owner's callback, if
 * one is set.
 */
package com.jalrenix.app.animation.behaviors;

final class RotateRunnable implements Runnable {
  private RotateAnimation2 owner;
  
  RotateRunnable(RotateAnimation2 owner) {
    this.owner = owner;
  }
  
  public final void run() {
    owner.engine.finishRotation();
    if (owner.callback != null) {
      owner.callback.onComplete();
    }
    
  }
}
