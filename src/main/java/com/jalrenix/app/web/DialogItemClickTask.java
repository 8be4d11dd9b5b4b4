/*
 * Click listener for the reaction gallery that passes the clicked item's index to the main
 * activity.
 */
package com.jalrenix.app.web;

import android.view.View;

import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditType;

final class DialogItemClickTask implements Conversation {

  private ShowDialogsTask showTask;

  DialogItemClickTask(ShowDialogsTask showTask) {
    this.showTask = showTask;
  }

  @Override
  public final void onItemClick(
      EditType editType, View view, int index, Object item) {
    // Clicks after recycle has cleared the activity reference are dropped.
    if (showTask.interaction.main != null) {
      showTask.interaction.main.onReactionIndex(index);
    }
  }
}
