/*
 * When the phone goes idle, fires the stored alarm key on its AlarmClockPush and then unregisters
 * that push's phone listener.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.util.PhoneStateCallback;

public final class AlarmClockAction implements PhoneStateCallback {
    private AlarmClockPush alarm;
	private String key;
	
	public AlarmClockAction(AlarmClockPush alarm, String key) {
		this.alarm = alarm;
		this.key = key;
	}
	
    @Override
    public final void onCallIdle() {
        alarm.fire(key);
        alarm.phoneListener.unregister();
    }
}
