package com.jalrenix.app.service;

import android.content.Context;

/**
 * The dialog side of an observed service (see ServiceLifecycle).
 */
public interface ServiceHost {

  Context getApplicationContext();

  /** The observed value changed. */
  void onUpdate();

  /** Takes the server's answer to the observation request; true ends the observation. */
  boolean handleResult(String result);
}
