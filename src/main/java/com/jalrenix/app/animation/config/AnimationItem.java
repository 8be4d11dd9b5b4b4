package com.jalrenix.app.animation.config;

import java.util.List;

/**
 * One animation type of a reply: its name, version, size, zip url and AnimationListItem lists.
 */
public final class AnimationItem {
  
  private String type;
  private String versionCode;
  private int size;
  private String url;
  private List lists;
  
  public AnimationItem(String type, String versionCode, int size, String url, List lists) {
    this.type = type;
    this.versionCode = versionCode;
    this.size = size;
    this.url = url;
    this.lists = lists;
  }
  
  public final String getName() {
    return type;
  }
  
  public final String getVersionCode() {
    return versionCode;
  }
  
  public final int getSize() {
    return size;
  }
  
  /** The title the migration wizard gives the type: its version code. */
  public final String getTitle() {
    return versionCode;
  }
  
  /** The id the migration wizard gives the type: its size. */
  public final int getId() {
    return size;
  }
  
  public final String getUrl() {
    return url;
  }
  
  public final List getEntries() {
    return lists;
  }
}
