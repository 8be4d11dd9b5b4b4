/*
 * Toggles entertainment on the main activity, then starts the voice recognizer listening, in that
 * order.
 */
package com.jalrenix.app.web;

final class RequestVoiceInputTask implements Runnable {
  private WebInteraction interaction;

  RequestVoiceInputTask(WebInteraction interaction) {
    this.interaction = interaction;
  }

  @Override
  public final void run() {
    interaction.main.toggleEntertainment();
    interaction.main.getVoiceRecognizer().startListening();
  }
}
