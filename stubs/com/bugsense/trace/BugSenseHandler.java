// Stand-in for the BugSense crash-reporting SDK: a session catches uncaught exceptions and logs them
// (nothing is sent anywhere), then hands them to the previous handler.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public final class BugSenseHandler {
	private static Thread.UncaughtExceptionHandler previous;
	private static String sessionKey;

	public static synchronized void initAndStartSession(Context context, String apiKey) {
		if (sessionKey == null) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable e) {
					Log.e("BugSense", "crash in " + thread.getName() + " (session " + sessionKey + ")", e);
					if (previous != null) {
						previous.uncaughtException(thread, e);
					}
				}
			});
		}
		sessionKey = apiKey;
	}

	public static synchronized void closeSession(Context context) {
		if (sessionKey != null) {
			Thread.setDefaultUncaughtExceptionHandler(previous);
			sessionKey = null;
		}
	}
}
