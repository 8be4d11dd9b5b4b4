// Stand-in for the Tapjoy SDK: connect, user id, offer wall and pay-per-action reports are kept and
// logged; there is no Tapjoy server, so the offer wall shows nothing and earns nothing.
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TapjoyConnect {
	private static TapjoyConnect instance;

	private final String appId;
	private String userId;
	private final List<String> completedActions = new ArrayList<String>();

	private TapjoyConnect(String appId) {
		this.appId = appId;
	}

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect(appId);
		TapjoyLog.i("connect " + appId);
	}

	/** Null until requestTapjoyConnect was called. */
	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String id) {
		userId = id;
	}

	public void showOffers() {
		TapjoyLog.i("offer wall of " + appId + " for user " + userId + ": no offers");
	}

	public synchronized void actionComplete(String actionId) {
		completedActions.add(actionId);
		TapjoyLog.i("action complete " + actionId);
	}
}
