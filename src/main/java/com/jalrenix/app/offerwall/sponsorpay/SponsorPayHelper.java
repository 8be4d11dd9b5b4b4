/*
 * Reads the SponsorPay app id from AppConfig; the app counts as configured only when that id is
 * non-empty.
 */
package com.jalrenix.app.offerwall.sponsorpay;

import android.content.Context;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.util.AppConfig;

public class SponsorPayHelper {

    private static final String TAG = SponsorPayHelper.class.getSimpleName();

    public static boolean isConfigured(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        return !StringUtils.isEmpty(config.getString("SPONSORPAY_APPID", (String) null));
    }

    /**
     * Returns null when no app id is stored under SPONSORPAY_APPID.
     */
    public static String getAppId(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        return config.getString("SPONSORPAY_APPID", (String) null);
    }
}
