/*
 * Wraps a task posted to the UI thread and skips it if recycle cleared the activity before it ran.
 */
package com.jalrenix.app.web;

final class MainThreadTask implements Runnable {
  private WebInteraction interaction;
  private Runnable task;

  MainThreadTask(WebInteraction interaction, Runnable task) {
    this.interaction = interaction;
    this.task = task;
  }

  @Override
  public final void run() {
    if (interaction.main != null) {
      task.run();
    }
  }
}
