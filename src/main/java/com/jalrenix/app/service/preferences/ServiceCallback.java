package com.jalrenix.app.service.preferences;

/**
 * Told when the user's profile was loaded from the server (onReady) or could not be (onDisconnected).
 */
public abstract class ServiceCallback {

  public abstract void onReady();

  public abstract void onDisconnected();
}
