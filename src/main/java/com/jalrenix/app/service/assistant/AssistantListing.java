package com.jalrenix.app.service.assistant;

import java.util.List;

/**
 * A voice (or assistant) package of the catalog; only the fields the app reads are kept. Its sdk
 * names the engine voice, e.g. "neospeech_paul"; its alias names the voice for the engine.
 */
public final class AssistantListing {

  private final long id;
  private final String alias;
  private final String title;
  private final String sdkVersion;

  public AssistantListing(long id, String alias, String title, int size, int price, String iconUrl, String description,
      String downloadUrl, List assistantIds, String sdkVersion) {
    this.id = id;
    this.alias = alias;
    this.title = title;
    this.sdkVersion = sdkVersion;
  }

  public long getId() {
    return id;
  }

  /** The voice's name: its alias. */
  public String getName() {
    return alias;
  }

  public String getTitle() {
    return title;
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  /** The engine voice the package is for: the sdk field. */
  public String getSdkName() {
    return sdkVersion;
  }
}
