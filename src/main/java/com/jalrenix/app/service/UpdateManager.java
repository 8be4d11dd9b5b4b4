package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.push.update.UpdateImportance;
import com.jalrenix.app.statemachine.PreferenceStore;

/**
 * Keeps the app-update offer that VersionsService stores (versionName, updateUrl,
 * updateImportance) in step with the installed app.
 */
public class UpdateManager {

  private final MAssistantService service;

  public UpdateManager(MAssistantService service) {
    this.service = service;
  }

  /** Before the services start: drops the offer once the offered version is installed. */
  public void prepare() {
    String offered = PreferenceStore.getInstance(service).getString("versionName", null);
    String installed = VersionsService.getVersionName(service);
    if (offered != null && offered.equals(installed)) {
      reset();
    }
  }

  /** The app was updated: any stored offer is stale. */
  public void reset() {
    PreferenceStore store = PreferenceStore.getInstance(service);
    store.put("updateImportance", UpdateImportance.NONE.toString());
    store.put("updateUrl", "");
    store.put("versionName", (String) null);
  }
}
