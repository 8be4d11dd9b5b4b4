// Stand-in for Google Analytics v2 (obfuscated names): ah is the analytics instance, a(trackingId)
// gives the tracker (ay) of a property. Hits are queued in p and only logged when dispatched; nothing
// is sent anywhere.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ah {
	private static ah instance;
	private final Map<String, ay> trackers = new HashMap<String, ay>();

	private ah() {
	}

	public static synchronized ah a(Context context) {
		if (instance == null) {
			instance = new ah();
		}
		return instance;
	}

	public synchronized ay a(String trackingId) {
		ay tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new ay(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}
}
