/*
 * Fades out the speech balloon, then clears the dialogs-shown flag and fades out the reaction
 * gallery.
 */
package com.jalrenix.app.web;

final class HideAllDialogsTask implements Runnable {
  private WebInteraction interaction;

  HideAllDialogsTask(WebInteraction interaction) {
    this.interaction = interaction;
  }

  @Override
  public final void run() {
    interaction.hideWebAppBaloon();
    interaction.webAppHideDialogs();
  }
}
