/*
 * Stores the dock's item order as one comma-joined string of ids in a private "dock" preferences
 * file, behind one lazily created shared instance. DockView appends new ids and writes the whole
 * list back through saveOrder.
 */
package com.jalrenix.app.dock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the order of the dock's items between runs (skill ids, comma separated).
 */
public final class DockOrderStore {
	private static final String KEY = "dock_order";
	private static DockOrderStore instance;
	private final SharedPreferences preferences;

	private DockOrderStore(Context context) {
		preferences = context.getSharedPreferences("dock", Context.MODE_PRIVATE);
	}

	public static synchronized DockOrderStore getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the instance never holds on to the first
			// caller's activity.
			instance = new DockOrderStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Null when no order was saved yet.
	 */
	public final List getSavedOrder() {
		String order = preferences.getString(KEY, null);
		// An empty stored string counts as no order, like a missing key; "a,b" gives a mutable
		// list [a, b].
		return TextUtils.isEmpty(order) ? null : new ArrayList(Arrays.asList(order.split(",")));
	}

	final void saveOrder(List ids) {
		preferences.edit().putString(KEY, TextUtils.join(",", ids)).commit();
	}
}
