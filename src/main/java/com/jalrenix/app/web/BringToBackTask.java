/*
 * Removes the entertainment web view and reinserts it at child index 0 of its container, so the
 * container draws it first, beneath the other children.
 */
package com.jalrenix.app.web;

final class BringToBackTask implements Runnable {
  private WebInteraction interaction;

  BringToBackTask(WebInteraction interaction) {
    this.interaction = interaction;
  }

  @Override
  public final void run() {
    interaction.webAppContainer.removeView(interaction.entertainmentWebView);
    interaction.webAppContainer.addView(interaction.entertainmentWebView, 0);
  }
}
