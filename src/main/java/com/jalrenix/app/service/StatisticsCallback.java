package com.jalrenix.app.service;

import com.jalrenix.app.service.preferences.ServiceCallback;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.flurry.android.FlurryAgent;

/**
 * Gives Flurry the user id once the profile is loaded, so events are told apart by user.
 */
final class StatisticsCallback extends ServiceCallback {

  private final StatisticsService statistics;

  StatisticsCallback(StatisticsService statistics) {
    this.statistics = statistics;
  }

  @Override
  public void onReady() {
    FlurryAgent.setUserId(PreferenceStore.getInstance(statistics.context.getApplicationContext()).getString("USER_ID", null));
  }

  @Override
  public void onDisconnected() {
    // the user id stays as it was
  }
}
