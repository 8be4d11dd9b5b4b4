package com.jalrenix.app.push;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.notifications.NotificationHelper;
import com.jalrenix.app.service.AlarmClockController;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.util.PhoneStateMonitor;
import com.jalrenix.voice.R;

/**
 * One alarm of the alarm clock, from a push config of R.xml.alarm_clock: it rings at the push's
 * start time (the "timeStart" preference), every day while enabled. An alarm that comes during a
 * phone call rings when the call ends. The key of an alarm is its config title.
 */
public class AlarmClockPush extends Push {
	private static final long SNOOZE_MILLIS = 5 * 60 * 1000L;

	PhoneStateMonitor phoneListener;
	private final AlarmClockController controller;
	/** Key of the ring that fired and is not answered yet, or null. */
	private String firedKey;

	public AlarmClockPush(BaseService service, MAssistantService context, AlarmClockController controller, PushConfig config) {
		super(service, context, config);
		this.controller = controller;
		if (isEnabled()) {
			doSchedule();
		}
	}

	@Override
	public final String getAction() {
		return "com.jalrenix.app.ACTION_ALARM_CLOCK." + getName2();
	}

	@Override
	public final int getDialogId() {
		return R.xml.alarm_clock;
	}

	@Override
	public final void onSchedule() {
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (phone.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			ringAfterCall();
		} else {
			fire(getAlarmKey());
		}
	}

	private void ringAfterCall() {
		phoneListener = new PhoneStateMonitor(context, new AlarmClockAction(this, getAlarmKey()));
	}

	/**
	 * Rings the alarm of key, unless another alarm is ringing.
	 */
	public final void fire(String key) {
		firedKey = key;
		notifyDefault();
		controller.start(new AlarmClockCondition(this));
	}

	public final String getAlarmKey() {
		return getName2();
	}

	/** True while the ring of key has fired and is not answered. */
	public final boolean isDue(String key) {
		return key != null && key.equals(firedKey);
	}

	/** The ring is answered: its notification goes. */
	public final void dismiss() {
		firedKey = null;
		NotificationHelper.getInstance(service).remove(getDialogId());
	}

	/**
	 * The ring is put off: by the user for a few minutes, automatically until the phone call ends.
	 */
	public final void snooze(boolean auto) {
		dismiss();
		if (auto) {
			ringAfterCall();
		} else {
			scheduler.schedule(this, Long.valueOf(System.currentTimeMillis() + SNOOZE_MILLIS));
		}
	}

	/** The sound picked for this alarm, or null for the default alarm sound. */
	public final Uri getRingtoneUri() {
		String uri = getString(key("ringtone"));
		return uri == null || uri.length() == 0 ? null : Uri.parse(uri);
	}

	public final void setRingtoneUri(String uri) {
		setString(key("ringtone"), uri);
	}
}
