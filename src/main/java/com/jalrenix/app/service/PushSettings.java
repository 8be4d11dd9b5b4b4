package com.jalrenix.app.service;

/**
 * The owner of a push: its pushes are offered only once the owner is informed.
 */
public interface PushSettings {

  boolean isInformed();
}
