/*
 * Name and count of one entry in an animation's "lists" array, as parsed by AnimationLoader.
 */
package com.jalrenix.app.animation.config;

public final class AnimationListItem {
  
  private String name;
  private int count;
  
  public AnimationListItem(String name, int count) {
    this.name = name;
    this.count = count;
  }
  
  public final String getName() {
    return name;
  }
  
  public final int getCount() {
    return count;
  }
}
