/*
 * Collapses the dock; say with reactions queues it while the dock is expanded.
 */
package com.jalrenix.app.web;

final class HideDockTask implements Runnable {
  private WebInteraction interaction;

  HideDockTask(WebInteraction interaction) {
    this.interaction = interaction;
  }

  @Override
  public final void run() {
    interaction.dock.collapse();
  }
}
