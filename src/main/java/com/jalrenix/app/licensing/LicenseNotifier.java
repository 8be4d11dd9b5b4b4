package com.jalrenix.app.licensing;

import android.content.Context;

import com.jalrenix.app.service.StatisticsService;

/**
 * Reports the outcome of each licence check to the statistics ("License" event, "state" param).
 * reset() starts a new check; within one check a state is reported once.
 */
public final class LicenseNotifier {
	private static final String EVENT = "License";
	private static String reported;

	public static synchronized void reset() {
		reported = null;
	}

	public static void notifyAllowed(Context context) {
		report("allowed");
	}

	public static void notifyLicensed(Context context) {
		report("licensed");
	}

	public static void notifyDenied(Context context) {
		report("denied");
	}

	public static void notifyRetry(Context context) {
		report("retry");
	}

	public static void notifyLicenseBlocked(Context context) {
		report("blocked");
	}

	public static void notifyError(Context context, int errorCode) {
		report("error_" + errorCode);
	}

	private static synchronized void report(String state) {
		if (!state.equals(reported)) {
			reported = state;
			StatisticsService.logEvent(EVENT, "state", state);
		}
	}
}
