/*
 * Static helpers that read package settings from AppConfig and ask the PackageManager whether a
 * package, a store app or the companion widget is installed, and whether a permission is granted.
 * The market check prefers a configured view-intent URI over a package name and throws when
 * neither is configured.
 */
package com.jalrenix.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class AppPackageUtil {
    private static final String TAG = AppPackageUtil.class.getSimpleName();

    /**
     * Returns an empty string when the key is unset.
     */
    public static String getOldPackage(Context context) {
        return AppConfig.getInstance(context).getString("OLD_PCKG",
                "");
    }

    public static String getOldSpnDomain(Context context) {
        return AppConfig.getInstance(context).getString("OLD_SPN_DOMAIN",
                "");
    }

    /**
     * The lookup throwing NameNotFoundException is what marks the package as absent; the boxed
     * result is never null.
     */
    public static Boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // application is not installed
        }
        return installed;
    }

    public static boolean isMarketAvailable(Context context) {
        AppConfig appConfig = AppConfig.getInstance(context);
        String marketPackageActionData = appConfig.getString("MARKET_ACTION_VIEW_DATA", null);
        String packageName = appConfig.getString("MARKET_PACKAGE_NAME", null);
        boolean available;
        // Action data takes priority: any activity that resolves a VIEW intent on that URI counts
        // as the market being available.
        if (!TextUtils.isEmpty(marketPackageActionData)) {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(marketPackageActionData));
            List<ResolveInfo> marketActivities = context.getPackageManager().queryIntentActivities(viewIntent, 0);
            available = marketActivities != null && !marketActivities.isEmpty();
        } else if (!TextUtils.isEmpty(packageName)) {
            available = isPackageInstalled(context, packageName);
        } else {
            // Callers must configure one of the two properties, otherwise every call throws.
            throw new RuntimeException("Cannot check market availability. Specify action data or package name in properties");
        }
        return available;
    }

    public static String getWidgetPackageName(Context context) {
        // Defaults to the app's package name plus ".widget", so package a.b yields a.b.widget.
        return AppConfig.getInstance(context)
                .getString("WIDGET_PACKAGE_NAME", String.format("%s.widget", context.getPackageName()));
    }

    public static boolean isWidgetInstalled(Context context) {
        AppConfig appConfig = AppConfig.getInstance(context);
        // The fallback is the same lookup, so this checks the same name getWidgetPackageName
        // returns.
        String packageName = appConfig.getString("WIDGET_PACKAGE_NAME", getWidgetPackageName(context));
        return isPackageInstalled(context, packageName);
    }

    public static boolean hasPermission(Context context, String permissionName) {
        // During an incoming IPC this checks the calling process, otherwise this app.
        return context.checkCallingOrSelfPermission(permissionName)
                == PackageManager.PERMISSION_GRANTED;
    }

}
