/*
 * Scheduled callback that expires notifications: each trigger removes the earliest entry of the
 * helper's lifetime map, drops its notification from the queue and schedules the next expiry.
 */
package com.jalrenix.app.notifications;

import com.jalrenix.app.service.listeners.ContentCheckListener;

final class KillNotificationListener implements ContentCheckListener {
	private NotificationHelper helper;

	KillNotificationListener(NotificationHelper notificationHelper) {
		helper = notificationHelper;
	}

	@Override
	public final String getAction() {
		return "com.jalrenix.app.ACTION_KILL_NOTIFICATION";
	}

	@Override
	public final void onTrigger() {
		synchronized (helper) {
			if ((helper.lifetimeMap == null) || (helper.lifetimeMap.isEmpty()))
				return;

			long dieAt = (Long) helper.lifetimeMap.firstKey();
			int sid = (Integer) helper.lifetimeMap.get(dieAt);

			// False keeps cancelNotification away from the map and from saving, because the next
			// steps remove exactly this dieAt key and save once.
			helper.cancelNotification(sid, false);

			helper.lifetimeMap.remove(dieAt);
			helper.scheduleKill();
			helper.save();
		}
	}
}
