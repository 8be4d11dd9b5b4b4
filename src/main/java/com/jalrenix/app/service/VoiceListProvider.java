/*
 * Builds a new list on every call from the voices that AssistantRepository last loaded, one item
 * per voice in catalogue order, so the dialog always sees the repository's current state.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.service.assistant.AssistantListing;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.AssistantListSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The voices of the catalog as dialog items: the title is shown, the alias is the value.
 */
final class VoiceListProvider implements AssistantListSource {

  private final CatalogService service;

  VoiceListProvider(CatalogService service, byte unused) {
    this.service = service;
  }

  @Override
  public final List getItems() {
    List items = new ArrayList();
    List voices = AssistantRepository.getInstance(service.context).getVoices();
    // getVoices answers null when the catalogue cannot be loaded; the provider then gives an empty
    // list rather than null.
    if (voices != null) {
      for (Object voice : voices) {
        AssistantListing listing = (AssistantListing) voice;
        AssistantListItem item = new AssistantListItem();
        item.setText(listing.getTitle());
        // getName returns the listing's alias, so the value matches what findVoice in
        // SpeechService checks against installed packages.
        item.setValue(listing.getName());
        items.add(item);
      }
    }
    return items;
  }
}
