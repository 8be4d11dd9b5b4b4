/*
 * Receives JavaScript console messages from the web view and consumes them.
 */
package com.jalrenix.app.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * WebAppChromeClient manages web console logMessage
 */
public final class WebAppChromeClient extends WebChromeClient {

  public WebAppChromeClient() {
  }

  @Override
  public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    String message = consoleMessage.message() + " -- from line " +
        consoleMessage.lineNumber() + " of " + consoleMessage.sourceId();

    ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
    switch (level) {
      case TIP:
      case LOG:
      case DEBUG:
      case ERROR:
      case WARNING:
      default: break;
    }

    // Returning true marks the message as handled for every level, so WebView does not log it
    // itself.
    return true;
  }

}
