// Stand-in for the Google Analytics v2 dispatcher (obfuscated names, see ah): c() dispatches the
// queued hits, which here means logging them.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class p {
	private static final p instance = new p();
	private final List<String> hits = new ArrayList<String>();

	public static p a() {
		return instance;
	}

	synchronized void a(String trackingId, String hit) {
		hits.add(trackingId + ": " + hit);
		if (hits.size() >= 100) {
			c();
		}
	}

	public synchronized void c() {
		for (String hit : hits) {
			Log.d("GAv2", hit);
		}
		hits.clear();
	}
}
