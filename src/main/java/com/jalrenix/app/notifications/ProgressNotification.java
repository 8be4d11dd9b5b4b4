/*
 * A Notification whose custom content view shows a progress bar, a message and percent text.
 * ProgressNotificationManager.createNotification builds it and then fills the view through the
 * setters. Each setter only records a RemoteViews action, which is applied when the notification
 * is posted.
 */
package com.jalrenix.app.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.jalrenix.voice.R;

class ProgressNotification extends Notification {
	public ProgressNotification(ProgressNotificationManager progressNotificationManager, PendingIntent contentIntent, String tag, long when) {
		this.contentIntent = contentIntent;
		// Writes the tag into the manager, not into this notification.
		progressNotificationManager.tag = tag;
		this.when = when;
		this.icon = R.drawable.notification_icon;

		flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

		// Picks one of two progress layouts by platform version: below 9 the first, otherwise the
		// second.
		if(Build.VERSION.SDK_INT < 9) {
			contentView = new RemoteViews(progressNotificationManager.context.getPackageName(), R.layout.progress_notification);
		} else {
			contentView = new RemoteViews(progressNotificationManager.context.getPackageName(), R.layout.progress_notification_2);
		}
		contentView.setImageViewResource(R.id.icon, icon);
	}

	public final void setProgressAndMax(int progress, int max) {
		// Max is recorded before progress; a progress bar clamps progress to its max, so the other
		// order could clip it against an older, smaller max.
		contentView.setInt(R.id.notificationProgress, "setMax", max);
		contentView.setInt(R.id.notificationProgress, "setProgress", progress);
	}

	public final void setIndeterminate(boolean b) {
		contentView.setBoolean(R.id.notificationProgress, "setIndeterminate", false);
		contentView.setViewVisibility(R.id.percents, View.VISIBLE);
	}

	public final void setMessage(String s) {
		contentView.setTextViewText(R.id.notificationMessage, s);
	}

	public final void setPercents(String s) {
		contentView.setTextViewText(R.id.percents, s);
	}
}
