package com.jalrenix.app.service;

/**
 * A service a dialog state can observe: started when the state is entered, cancelled when it is
 * left. Call start on a thread with a Looper.
 */
public interface ServiceLifecycle {

  void start(ServiceHost host, String parameters);

  void cancel();

  /** What the observation waits for, or null. */
  ProgressInfo[] getDependencies();
}
