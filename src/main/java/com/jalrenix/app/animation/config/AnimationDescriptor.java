/*
 * Type and version code of one animation, written by AnimationLoader into each object of the
 * request's "animations" array.
 */
package com.jalrenix.app.animation.config;

public final class AnimationDescriptor {
  
  private String type;
  
  private String versionCode;
  
  public AnimationDescriptor(String type, String versionCode) {
    this.type = type;
    this.versionCode = versionCode;
  }
  
  public final String getType() {
    return type;
  }
  
  public final String getVersionCode() {
    return versionCode;
  }
}
