package com.jalrenix.app.service.events;

/**
 * What happened to a character config.
 */
public enum ChangeType {
  UPDATE, REMOVE
}
