package com.jalrenix.app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.jalrenix.app.util.AppPackageUtil;
import com.jalrenix.app.widget.WidgetBroadcastReceiver;

/**
 * Whether the home-screen widget (a separate app) is there to be told the assistant's settings.
 */
public final class WidgetService {

  private WidgetService() {
  }

  /** True when the widget app is installed. */
  public static boolean hasWidgets(Context context) {
    return AppPackageUtil.isWidgetInstalled(context);
  }

  /** True when the widget app is installed and the receiver talking to it is not switched off. */
  public static boolean isWidgetEnabled(Context context) {
    int state = context.getPackageManager().getComponentEnabledSetting(
        new ComponentName(context, WidgetBroadcastReceiver.class));
    return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && hasWidgets(context);
  }
}
