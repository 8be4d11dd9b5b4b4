package com.jalrenix.app.service.assistant;

import com.jalrenix.app.api.ErrorResult;
import com.jalrenix.app.protocol.ErrorInfo;

/**
 * A store request failed; getError() tells the server's error, or null when there was none.
 */
public class ProductException extends Exception {

  private final ErrorInfo error;

  public ProductException(String message) {
    super(message);
    error = null;
  }

  public ProductException(Throwable cause) {
    super(cause);
    error = cause instanceof ErrorResult ? ((ErrorResult) cause).getError() : null;
  }

  public ErrorInfo getError() {
    return error;
  }
}
