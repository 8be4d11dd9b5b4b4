/*
 * Concrete manager that only passes its arguments to the base constructor; all behavior is
 * inherited.
 */
package com.jalrenix.app.notifications;

import android.app.PendingIntent;
import android.content.Context;

public final class ProgressNotificationManagerFirst extends ProgressNotificationManager {

	public ProgressNotificationManagerFirst(Context context, PendingIntent contentIntent, String tag) {
		super(context, contentIntent, tag);
	}
}
