package com.jalrenix.app.service;

import android.content.Context;

/**
 * Finds the app's string resources by name.
 */
final class ResourceLookup {

  private ResourceLookup() {
  }

  /** The string named name, or null when the app has none. */
  static String getString(Context context, String name) {
    int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
    return id == 0 ? null : context.getString(id);
  }
}
