package com.jalrenix.app.service.download;

/**
 * A file could not be downloaded.
 */
public class DownloadException extends Exception {

  public DownloadException(String message) {
    super(message);
  }

  public DownloadException(Throwable cause) {
    super(cause);
  }
}
