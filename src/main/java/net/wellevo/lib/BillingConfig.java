/*
 * Reads billing settings through the Context given at construction. The sources are the app's
 * manifest meta-data, the device's Google accounts, connectivity state and a private
 * SharedPreferences file. getBaseUrl chooses the server address in order: test mode first, then
 * the manifest override, then the fixed getServerUrl default. getPromotionId takes the promotion
 * ID from either the static manualPromotionId or the manifest, but not both. saveUpdateTime and
 * isUpdateDue together limit a keyed task to once per twelve hours.
 */
package net.wellevo.lib;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.wellevo.lib.exception.PromotionIdException;

public final class BillingConfig {
    /**
     * Static, so a value set here applies to every instance. When it is non-null it is returned by
     * getPromotionId, unless the manifest also holds a non-empty value, in which case that method
     * throws.
     */
    public static String manualPromotionId = null;

    private Context context;

    public BillingConfig(Context context) {
        this.context = context;
    }

    /**
     * Scans the networks the ConnectivityManager reports and stops at the first whose type name
     * matches case-insensitively. Returns true only if that entry is connected, and false on any
     * exception.
     */
    private boolean hasConnection(String networkName) {
        boolean ret = false;

        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] arrNetInfo;

        try {
            arrNetInfo = connectivityMgr.getAllNetworkInfo();
            for (NetworkInfo netInfo : arrNetInfo) {
                if (netInfo.getTypeName().equalsIgnoreCase(networkName)) {
                    if (netInfo.isConnected())
                        ret = true;

                    break;
                }
            }
        } catch (Exception e) {
            String message = "hasConnection for " + networkName + " received exception: " + e.toString();
        }

        return ret;
    }

    /**
     * True if either the mobile or the Wi-Fi network is connected; no other network type is
     * checked.
     */
    public final boolean hasNetworkConnection() {
        return hasConnection("MOBILE") || hasConnection("WIFI");
    }

    /**
     * Returns defaultValue only when there is no meta-data bundle or the lookup throws. If a
     * bundle exists but lacks the key, Bundle.getBoolean gives false rather than defaultValue.
     */
    private Boolean getBooleanParamFromManifest(String param, Boolean defaultValue) {
        try {
            Bundle bundle = null;
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (ai != null) {
                bundle = ai.metaData;
            }

            return bundle == null ? defaultValue : bundle.getBoolean(param);
        } catch (Exception e) {
            String message = "getBooleanParamFromManifest for parameter " + param + ", ex=" + e.toString();
        }

        return defaultValue;
    }

    /**
     * Yields the meta-data string, or null when the package info, bundle or key is absent, or when
     * the lookup throws.
     */
    private String getStringParamFromManifest(String param, String defaultValue) {
        String config = null;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                Bundle bundle = ai.metaData;
                if (bundle != null) {
                    config = bundle.getString(param);
                }
            }
        } catch (Exception e) {
            String message = "Failed to load meta-data for param " + param + ", error: " + e.getMessage();
        }

        return config;
    }

    /**
     * Collects the full names of the accounts of type com.google. Returns an empty list when there
     * are none, and null if AccountManager throws; getAccountNameOrDefault treats both cases the
     * same.
     */
    private List getGoogleAccounts() {
        AccountManager manager = null;
        List accountNames = null;

        try {
            manager = AccountManager.get(context);
            Account[] accounts = manager.getAccountsByType("com.google");

            accountNames = new LinkedList();

            for (Account account : accounts) {
                String[] nameParts = account.name.split("@");
                if (nameParts.length > 0 && nameParts[0] != null) {
                    accountNames.add(account.name);
                    String message = "Account name: " + account.name;
                }
            }
        } catch (Exception e) {
            accountNames = null;
        }

        return accountNames;
    }

    /**
     * Returns the first Google account name found. For example, with accounts a and b it returns
     * a's full name; with none, or on failure, it returns defaultValue.
     */
    public final String getAccountNameOrDefault(String defaultValue) {
        String testSessionId;
        List googleAccounts = getGoogleAccounts();

        if (googleAccounts == null || googleAccounts.size() == 0) {
            testSessionId = defaultValue;
        } else {
            testSessionId = (String) googleAccounts.get(0);
        }

        return testSessionId;
    }

    /**
     * Test mode is forced on when DebugFlags.isVerbose() is true, and otherwise comes from the
     * TEST_MODE manifest flag. In test mode the built-in literal is used with every 'X' removed.
     * Otherwise the SERVER_URL manifest value is used, falling back to getServerUrl() when it is
     * absent.
     */
    public final String getBaseUrl() {
        boolean testMode = DebugFlags.isVerbose()
                ? true
                : getBooleanParamFromManifest("net.wellevo.TEST_MODE", false);
        String serverUrl = getStringParamFromManifest("net.wellevo.SERVER_URL", null);

        return (testMode 
                ? "XhXtXtXpX:X/X/mXoXnXeXtXiXzXaXtXiXoXnX.XtXeXsXtX.XiX-XfXrXeXeX.XrXuX".replace("X", "")
                : serverUrl != null ? serverUrl : getServerUrl());
    }

    static HashMap<String, String> lastUpdates = new HashMap<String, String>();

    /**
     * Stores the current wall-clock time under key in the private update_time preferences.
     * commit() writes synchronously, so an isUpdateDue call right after sees the new value.
     */
    public final void saveUpdateTime(String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("update_time", 
                Context.MODE_PRIVATE).edit();

        editor.putLong(key, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Due when the key was never saved (read as 0) or more than twelve hours have passed. For
     * example, saved at T, it becomes due once the current time exceeds T + 43,200,000 ms.
     */
    public final boolean isUpdateDue(String key) {
        final long updatePeriod = 43200 * 1000; //once per twelve hours

        long lastUpdate = context.getSharedPreferences("update_time", 
                Context.MODE_PRIVATE).getLong(key, 0);

        if(lastUpdate == 0 || lastUpdate + updatePeriod < System.currentTimeMillis()) {
            return true;
        }

        return false;
    }

    /**
     * Throws if a manual ID and a non-empty manifest value both exist; otherwise the manual ID is
     * preferred over the manifest value. With no manual ID, an empty manifest string is returned
     * as is, since only null triggers the not-configured error.
     */
    public final String getPromotionId() throws PromotionIdException {
        String promotionId = getStringParamFromManifest("net.wellevo.PROMOTION_ID", (String)null);

        if(manualPromotionId != null && promotionId != null && promotionId.length() > 0) {
            throw new PromotionIdException("Unable to configure PROMOTION_ID both manually and"
                    + " via manifest. Expected parameter: net.wellevo.PROMOTION_ID");
        }

        if(manualPromotionId != null) {
            return manualPromotionId;
        }

        if(promotionId == null) {
            throw new PromotionIdException("PROMOTION_ID is not configured in manifest."
                    + " Expected parameter: net.wellevo.PROMOTION_ID");
        }

        return promotionId;
    }

    public static String getServerUrl() {
        return "https://billing-pro.net";
    }
}
