// Stand-in for the MobileAppTracker install-tracking SDK (obfuscated names): a() records the
// app's install/open once per tracker and logs it; nothing is sent anywhere.
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public final class MobileAppTracker {
	private static boolean debugMode;

	private final String advertiserId;
	private boolean tracked;

	public MobileAppTracker(Context context, String advertiserId, String key) {
		this.advertiserId = advertiserId;
	}

	/** Debug mode: log each tracked event. */
	public static void a(boolean debug) {
		debugMode = debug;
	}

	/** Tracks the install (first call) of this app. */
	public synchronized void a() {
		if (!tracked) {
			tracked = true;
			if (debugMode) {
				Log.i("MobileAppTracker", "install tracked for advertiser " + advertiserId);
			}
		}
	}
}
