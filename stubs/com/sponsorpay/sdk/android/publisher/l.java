// Stand-in for the SponsorPay publisher SDK (obfuscated names): a(keys, values) sets the custom
// parameters sent with the offer wall, a(context, userId, closeOnRedirect, appId) builds the intent
// of the SDK's offer wall activity (OfferWallActivity). This stand-in has no offer server, so the
// wall shows nothing and earns nothing.
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public final class l {
	private static final HashMap<String, String> customParameters = new HashMap<String, String>();

	public static synchronized void a(String[] keys, String[] values) {
		customParameters.clear();
		for (int i = 0; i < keys.length && i < values.length; i++) {
			customParameters.put(keys[i], values[i]);
		}
	}

	public static synchronized Intent a(Context context, String userId, boolean closeOnRedirect, String appId) {
		Intent intent = new Intent(context, OfferWallActivity.class);
		intent.putExtra("EXTRA_USERID_KEY", userId);
		intent.putExtra("EXTRA_SHOULD_CLOSE_ON_REDIRECT", closeOnRedirect);
		intent.putExtra("EXTRA_APPLICATION_ID", appId);
		intent.putExtra("EXTRA_KEYS_VALUES_MAP", new HashMap<String, String>(customParameters));
		return intent;
	}
}
