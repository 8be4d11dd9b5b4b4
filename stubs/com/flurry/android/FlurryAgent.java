// Stand-in for the Flurry analytics SDK: sessions and events are logged (nothing is sent anywhere);
// its AppCircle offer wall holds no offers of its own (see AppCircle).
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "Flurry";
	private static final AppCircle appCircle = new AppCircle();
	private static String versionName;
	private static String userId;
	private static boolean logEnabled;
	private static int sessions;

	public static void setVersionName(String name) {
		versionName = name;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void enableAppCircle() {
		appCircle.enabled = true;
	}

	public static synchronized void onStartSession(Context context, String apiKey) {
		sessions++;
		log("session start " + apiKey + " version " + versionName + " user " + userId);
	}

	public static synchronized void onEndSession(Context context) {
		if (sessions > 0) {
			sessions--;
		}
		log("session end");
	}

	public static void logEvent(String eventId, Map params) {
		log("event " + eventId + " " + params);
	}

	public static void onError(String errorId, String message, String errorClass) {
		log("error " + errorId + " " + errorClass + ": " + message);
	}

	public static AppCircle getAppCircle() {
		return appCircle;
	}

	private static void log(String message) {
		if (logEnabled) {
			Log.i(TAG, message);
		}
	}
}
