package com.jalrenix.app.service;

import com.jalrenix.app.animation.AnimationCache;

/**
 * Delivers the shown config to one listener (or all, when it is null) on the thread it runs on.
 */
final class AnimationNotifier implements Runnable {

  private final AnimationService service;
  private final AnimationCache cache;
  private final Object listener;

  AnimationNotifier(AnimationService service, AnimationCache cache, Object listener) {
    this.service = service;
    this.cache = cache;
    this.listener = listener;
  }

  @Override
  public void run() {
    service.deliver(cache, listener);
  }
}
