/*
 * Parsed animation response: the items from the "animations" array and the optional resource,
 * which is null when the response has none.
 */
package com.jalrenix.app.animation.config;

import java.util.List;

public final class AnimationData {
  
  private List animations;
  private AnimationInfo resource;
  
  public AnimationData(List animations, AnimationInfo resource) {
    this.animations = animations;
    this.resource = resource;
  }
  
  public final List getAnimations() {
    return animations;
  }
  
  public final AnimationInfo getResource() {
    return resource;
  }
}
