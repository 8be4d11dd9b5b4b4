/*
 * Input for AnimationLoader: the config id, the AnimationDescriptor entries to request and an
 * optional ResourceInfo. A null resource leaves the "resource" object out of the request JSON.
 */
package com.jalrenix.app.animation.config;

import java.util.List;

public final class AnimationRequest {
  
  private long configId;
  
  private List animations;
  
  private ResourceInfo resource;
  
  public AnimationRequest(long configId, List animations, ResourceInfo resource) {
    this.configId = configId;
    this.animations = animations;
    this.resource = resource;
  }
  
  public final List getAnimations() {
    return animations;
  }
  
  public final ResourceInfo getResource() {
    return resource;
  }
  
  public final long getConfigId() {
    return configId;
  }
}
