/*
 * Puts the sentence into the speech balloon and shows it.
 */
package com.jalrenix.app.web;

final class SayTask implements Runnable {
  private WebInteraction interaction;
  private String sentence;

  SayTask(WebInteraction interaction, String sentence) {
    this.interaction = interaction;
    this.sentence = sentence;
  }

  @Override
  public final void run() {
    interaction.webAppBaloonView.setText(sentence);
    // This only makes the balloon visible in entertainment mode; otherwise the text changes
    // without a visibility change.
    interaction.showWebAppBaloon();
  }
}
