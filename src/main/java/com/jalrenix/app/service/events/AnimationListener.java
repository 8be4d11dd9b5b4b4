package com.jalrenix.app.service.events;

import com.common.model.AnimationType;

/**
 * Told about the animation content of a character config while it is downloaded and installed.
 */
public interface AnimationListener {

  /** A new animation type was downloaded to path for the config. */
  void onAnimationUpdate(long configId, AnimationType type, String path);

  /** All content of the config is in place. */
  void onAnimationEnd(long configId);

  /** The config was updated or dropped. */
  void onAnimationType(ChangeType change, long configId);

  /** New resources (background, regions) of versionCode were downloaded to zipPath. */
  void onAnimationEvent(long configId, String versionCode, String zipPath);
}
