/*
 * Removes the entertainment web view and reinserts it at child index 1, so it draws just above
 * whichever view is then first in the container.
 */
package com.jalrenix.app.web;

final class BringToFrontTask implements Runnable {
  private WebInteraction interaction;

  BringToFrontTask(WebInteraction interaction) {
    this.interaction = interaction;
  }

  @Override
  public final void run() {
    interaction.webAppContainer.removeView(interaction.entertainmentWebView);
    interaction.webAppContainer.addView(interaction.entertainmentWebView, 1);
  }
}
