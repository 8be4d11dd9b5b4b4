/*
 * Version code sent as the "resource" object in an animation request.
 */
package com.jalrenix.app.animation.config;

public final class ResourceInfo {
  
  private String versionCode;
  
  public ResourceInfo(String versionCode) {
    this.versionCode = versionCode;
  }
  
  public final String getVersionCode() {
    return versionCode;
  }
}
