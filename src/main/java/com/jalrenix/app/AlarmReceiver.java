package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards broadcasts to the alarm activity.
 *
 */
final class AlarmReceiver extends BroadcastReceiver {

	/** Owning activity. */
	private AlarmActivity activity;

	/**
	 * Creates the object.
	 * 
	 * @param imp
	 */
	AlarmReceiver(AlarmActivity imp) {
		super();
		// The activity is kept so every broadcast can be forwarded to it.
		this.activity = imp;
	}

	/** 
	 * Notifies the activity.
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Neither context nor intent is read; any matching broadcast triggers the same call.
		activity.onAlarmBroadcast();
	}
}
