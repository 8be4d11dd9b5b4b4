/** Build configuration, as the Android build generates it for a debug build. */
package com.jalrenix.voice;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
