/*
 * Orders notifications by ascending priority only, so after sorting the queue head is the task
 * with the smallest priority value.
 */
package com.jalrenix.app.notifications;

import java.util.Comparator;

final class NotificationTimeComparator implements Comparator {

	NotificationTimeComparator(NotificationHelper helper) {
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		TaskNotification left = (TaskNotification) lhs;
		TaskNotification right  = (TaskNotification) rhs;
		if (left.getPriority() > right.getPriority()) {
			return 1;
		}
		else if (left.getPriority() < right.getPriority()) {
			return -1;
		}
		else return 0;
	}

}
