/*
 * In entertainment mode, shows a sentence and its reply options. The sentence goes into the
 * balloon, which fades in. Each reaction becomes a gallery item, and its clicks come back through
 * DialogItemClickTask. Outside entertainment mode the task does nothing.
 */
package com.jalrenix.app.web;

import android.view.View;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.view.ViewUtil;

import java.util.HashMap;
import java.util.Map;

final class ShowDialogsTask implements Runnable {
  private String sentence;
  private String[] reactions;

  /**
   * Package-visible so DialogItemClickTask can reach the activity through it.
   */
  final WebInteraction interaction;

  ShowDialogsTask(WebInteraction interaction, String sentence, String[] reactions) {
    this.interaction = interaction;
    this.sentence = sentence;
    this.reactions = reactions;
  }

  @Override
  public final void run() {
    if (interaction.webAppState.isEntertainmentMode()) {
      // With the dock collapsed, the gallery is revealed now; with it expanded, only the shown
      // flag is set, and stop() reveals the gallery when it later runs.
      if (!interaction.dock.isExpanded()) {
        interaction.webAppShowDialogs();
      } else {
        interaction.webAppState.markDialogsShown();
      }
      interaction.webAppBaloonView.setText(sentence);

      ViewUtil.getInstance().animateFadeIn(interaction.webAppBaloonView);
      interaction.webAppBaloonView.setVisibility(View.VISIBLE);

      // Keys and ids both equal the array position: reactions {"Yes","No"} give 0 for Yes and 1
      // for No.
      Map<Integer, AssistantListItem> items = new HashMap<Integer, AssistantListItem>();
      for (int i = 0; i < reactions.length; i++) {
        AssistantListItem item = new AssistantListItem();
        item.setId(i);
        item.setText(reactions[i]);
        items.put(i, item);
      }

      ViewUtil.getInstance().showSelectGallery(interaction.main, interaction.reactionsWebApp, items, new DialogItemClickTask(this));
      ViewUtil.getInstance().animateGalleryChildren(interaction.reactionsWebApp);
    }
  }
}
