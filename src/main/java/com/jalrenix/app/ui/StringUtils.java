package com.jalrenix.app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.jalrenix.app.Main;
import com.jalrenix.app.dock.DockView;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.voice.R;

/**
 * Main's menu and back handling: the menu of the main screen is the skills dock (the menu key
 * opens it, Back closes it and otherwise leaves the screen), and the wizard view is closed here.
 * The static helpers serve Main: fades, whether the configured outside services are used.
 */
public final class StringUtils {
    private final Main main;
    private final DockView dock;

    public StringUtils(Main main, DockView dock) {
        this.main = main;
        this.dock = dock;
    }

    public final void showMenu() {
        if (!dock.isOpened()) {
            dock.expand();
        }
    }

    public final void closeMenu() {
        if (dock.isOpened()) {
            dock.collapse();
        }
    }

    public final void handleBack() {
        if (dock.isOpened()) {
            dock.collapse();
        } else {
            main.finishAll();
        }
    }

    public final void closeWizzard() {
        View wizzard = main.findViewById(R.id.vw_wizzard);
        if (wizzard != null) {
            wizzard.setVisibility(View.GONE);
        }
    }

    public static Animation createFadeIn(int duration) {
        return com.jalrenix.app.common.StringUtils.createFadeIn(duration);
    }

    public static Animation createFadeOut(int duration) {
        return com.jalrenix.app.common.StringUtils.createFadeOut(duration);
    }

    /** Tapjoy is used when the build configuration names its application and secret. */
    public static boolean isTapjoyEnabled(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        return !isEmpty(config.getString("TAPJOY_APPID", null)) && !isEmpty(config.getString("TAPJOY_SECRET", null));
    }

    /** Install tracking is used when the build configuration names its advertiser and key. */
    public static boolean isTrackingEnabled(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        return !isEmpty(config.getString("MAT_ID", null)) && !isEmpty(config.getString("MAT_KEY", null));
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
