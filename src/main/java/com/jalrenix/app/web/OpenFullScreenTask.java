/*
 * Passes the page name to the main activity's openInnerWeb on the UI thread.
 */
package com.jalrenix.app.web;

final class OpenFullScreenTask implements Runnable {
  private WebInteraction interaction;
  private String name;

  OpenFullScreenTask(WebInteraction interaction, String name) {
    this.interaction = interaction;
    this.name = name;
  }

  @Override
  public final void run() {
    interaction.main.openInnerWeb(name);
  }
}
