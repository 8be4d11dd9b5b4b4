/*
 * Hands animation names from JavaScript to the girl controller and starts them.
 */
package com.jalrenix.app.web;

import java.util.ArrayList;
import java.util.List;

final class PlayAnimationTask implements Runnable {
  private WebInteraction interaction;
  private String[] animations;

  PlayAnimationTask(WebInteraction interaction, String[] animations) {
    this.interaction = interaction;
    this.animations = animations;
  }

  @Override
  public final void run() {
    // Copies the array into a list in the same order, since setAnimations is given a list.
    List<String> animationsList = new ArrayList<String>();
    for (String animation : animations) {
      animationsList.add(animation);
    }

    // Without a controller the request is dropped.
    if (interaction.main.getGirlController() != null) {
      interaction.main.getGirlController().setAnimations(animationsList);
      interaction.main.getGirlController().startAnimations();
    }
  }
}
