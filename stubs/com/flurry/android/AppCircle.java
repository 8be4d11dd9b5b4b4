// Stand-in for Flurry's AppCircle offer wall. There is no offer server: it offers only what a test
// adds with addOffer, and accepting an offer rewards nothing by itself (the app's server decides).
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppCircle {
	boolean enabled;
	private final List<Offer> offers = new ArrayList<Offer>();
	private final Map<String, String> cookies = new HashMap<String, String>();
	private final List<Long> accepted = new ArrayList<Long>();

	/** For tests: makes the offer wall carry this offer. */
	public synchronized void addOffer(Offer offer) {
		offers.add(offer);
	}

	public synchronized List<Offer> getAllOffers(String hookName) {
		return enabled ? new ArrayList<Offer>(offers) : new ArrayList<Offer>();
	}

	public synchronized void removeOffers(List<Long> ids) {
		for (int i = offers.size() - 1; i >= 0; i--) {
			if (ids.contains(Long.valueOf(offers.get(i).getId()))) {
				offers.remove(i);
			}
		}
	}

	public synchronized void clearUserCookies() {
		cookies.clear();
	}

	public synchronized void addUserCookie(String key, String value) {
		cookies.put(key, value);
	}

	/** Records the acceptance; the real SDK would open the offer's page. */
	public synchronized void acceptOffer(Context context, long offerId) {
		accepted.add(Long.valueOf(offerId));
	}
}
