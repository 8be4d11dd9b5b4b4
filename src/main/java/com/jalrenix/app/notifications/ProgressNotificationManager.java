/*
 * Abstract base that keeps a context, the content intent, a tag and the system NotificationManager
 * for its subclasses. createNotification returns a progress notification without posting it, so
 * the caller must post it. showNotification builds a plain notification and posts it at once.
 * ProgressNotification reads the context field to find the package name.
 */
package com.jalrenix.app.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.jalrenix.voice.R;

public abstract class ProgressNotificationManager {
    private PendingIntent contentIntent;
	Context context;
	String tag;

	private NotificationManager notificationManager;

	public ProgressNotificationManager(Context context, PendingIntent contentIntent, String tag) {
		this.context = context;
		this.contentIntent = contentIntent;
		this.tag = tag;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * The ProgressNotification constructor also assigns tag to this manager, with the same value
	 * it already holds.
	 */
	public final Notification createNotification(long when, int max, int progress, String message, String percents) {
		ProgressNotification notification = new ProgressNotification(this, contentIntent, tag, when);
		notification.setIndeterminate(false);
		notification.setProgressAndMax(progress, max);
		notification.setMessage(message);
		notification.setPercents(percents);
		return notification;
	}

	/**
	 * Simple notification
	 */
	public final void showNotification(int id, String ticker, String title, String content, PendingIntent pIntent) {
		Notification notification = new Notification(R.drawable.notification_icon, ticker, System.currentTimeMillis());
		notification.setLatestEventInfo(context,
				title,
				content,
				pIntent);

		// Posting again with the same id replaces the notification shown under it.
		notificationManager.notify(id, notification);
	}
}
