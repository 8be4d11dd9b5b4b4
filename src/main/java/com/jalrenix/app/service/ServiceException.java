package com.jalrenix.app.service;

/**
 * Thrown when a script asks a service for a variable, method or format it does not have.
 */
public class ServiceException extends RuntimeException {

  public ServiceException(String message) {
    super(message);
  }
}
