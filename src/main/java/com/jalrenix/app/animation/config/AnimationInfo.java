package com.jalrenix.app.animation.config;

/**
 * The resource package (resources.zip) of a reply: size, download url and version.
 */
public final class AnimationInfo {
  
  private String url;
  private String versionCode;
  
  public AnimationInfo(int size, String url, String versionCode) {
    this.url = url;
    this.versionCode = versionCode;
  }
  
  public final String getUrl() {
    return url;
  }
  
  public final String getVersionCode() {
    return versionCode;
  }
  
  /** The resources' attribute that the migration wizard installs them with: their version code. */
  public final String getAttribute() {
    return versionCode;
  }
}
