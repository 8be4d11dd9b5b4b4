/*
 * A condition that reads the current alarm key from its AlarmClockPush and reports whether that
 * alarm is due.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.service.Condition;

final class AlarmClockCondition implements Condition {
	private AlarmClockPush alarm;
	
	AlarmClockCondition(AlarmClockPush alarm) {
		this.alarm = alarm;
	}
	
	@Override
	public final boolean check() {
		String key = alarm.getAlarmKey();
		return alarm.isDue(key);
	}
}
