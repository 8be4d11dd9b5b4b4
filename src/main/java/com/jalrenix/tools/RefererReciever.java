package com.jalrenix.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;

/**
 * Keeps the install referrer the store broadcasts ("utm_source=...&utm_campaign=..."), until the
 * statistics have sent it. Its "utm_source" names the app that referred the install; "utm_campaign"
 * marks campaign data.
 */
public class RefererReciever extends BroadcastReceiver {
	private static final String PREFS = "referrer";

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && referrer != null) {
			prefs(context).edit().putString("referrer", referrer).putString("app", param(referrer, "utm_source"))
					.putString("campaign", param(referrer, "utm_campaign")).apply();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String param(String referrer, String name) {
		UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
		sanitizer.setAllowUnregisteredParamaters(true);
		sanitizer.parseQuery(referrer);
		return sanitizer.getValue(name);
	}

	public static boolean hasReferrer(Context context) {
		return prefs(context).contains("referrer");
	}

	public static String getReferrer(Context context) {
		return prefs(context).getString("referrer", null);
	}

	/** Only the full referrer is cleared: the referring app and the campaign are sent on their own. */
	public static void clearReferrer(Context context) {
		prefs(context).edit().remove("referrer").apply();
	}

	public static boolean hasReferrerApp(Context context) {
		return getReferrerApp(context) != null;
	}

	public static String getReferrerApp(Context context) {
		return prefs(context).getString("app", null);
	}

	public static boolean hasCampaignData(Context context) {
		return getCampaign(context) != null;
	}

	static String getCampaign(Context context) {
		return prefs(context).getString("campaign", null);
	}

	static void clearCampaign(Context context) {
		prefs(context).edit().remove("campaign").apply();
	}
}
