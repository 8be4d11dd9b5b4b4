package com.jalrenix.app.service.settings;

import android.content.Context;
import android.text.TextUtils;

import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * User-level settings of the store pages.
 */
public final class UserSettings {

  private final Context context;

  private UserSettings(Context context) {
    this.context = context;
  }

  public static UserSettings getInstance(Context context) {
    return new UserSettings(context.getApplicationContext() == null ? context : context.getApplicationContext());
  }

  /** The user the GetJar reward is bought for. */
  public String getPendingReward() {
    return PreferenceStore.getInstance(context).getString("USER_ID", null);
  }

  /** The partner builds, from the PARTNER_NAMES config entry (comma separated). */
  public List<String> getPartnerNames(Context context) {
    String names = AppConfig.getInstance(context).getString("PARTNER_NAMES", "");
    return TextUtils.isEmpty(names) ? new ArrayList<String>() : Arrays.asList(names.split(",\\s*"));
  }
}
