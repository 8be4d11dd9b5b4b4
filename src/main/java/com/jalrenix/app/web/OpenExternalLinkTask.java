/*
 * Opens a link with whichever installed activity handles ACTION_VIEW for its URI.
 */
package com.jalrenix.app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

final class OpenExternalLinkTask implements Runnable {
  private WebInteraction interaction;

  private String link;

  OpenExternalLinkTask(WebInteraction interaction, String link) {
    this.interaction = interaction;
    this.link = link;
  }

  @Override
  public final void run() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(link));
    try {
      // If no app can view the URI, startActivity throws ActivityNotFoundException, which is
      // caught, so nothing opens.
      interaction.main.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.getMessage();
    }
  }

}
