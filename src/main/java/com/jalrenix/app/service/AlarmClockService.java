package com.jalrenix.app.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.jalrenix.app.AlarmActivity;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.dialogs.StringUtils;
import com.jalrenix.app.push.AlarmClockPush;
import com.jalrenix.app.push.PushConfig;
import com.jalrenix.voice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm clock ("alarm"): one AlarmClockPush per push config of R.xml.alarm_clock. A due alarm
 * rings through the controller: the sound plays and AlarmActivity shows until the user snoozes or
 * cancels it, which comes back as a broadcast to AlarmActionReceiver. While one alarm rings,
 * another that comes due is kept as the pending condition and dismissed a second after the ring
 * ends.
 * <p>
 * Script names: variable "ringtone" (the current alarm's sound URI) and "&lt;alarm title&gt;.&lt;name&gt;"
 * (the alarm's push preferences enabled, timeStart, time, and its "ringtone"); method
 * "pickRingtone" (argument: the alarm title, which becomes the current alarm) opens the sound
 * picker.
 */
public class AlarmClockService extends BaseService {

    private final AlarmClockController controller = new AlarmClockController(this);
    private final List<AlarmClockPush> alarms = new ArrayList<AlarmClockPush>();
    private final BroadcastReceiver actionReceiver = new AlarmActionReceiver(this, (byte) 0);
    private MediaPlayer player;

    /** The current alarm: the one ringing last, or the one the dialog picks a sound for. */
    AlarmClockPush settings;
    boolean running;
    Condition pendingCondition;

    public AlarmClockService(MAssistantService service) {
        super(service);
        List<PushConfig> configs = StringUtils.loadPushConfigs(service, R.xml.alarm_clock);
        if (configs != null) {
            for (PushConfig config : configs) {
                alarms.add(new AlarmClockPush(this, service, controller, config));
            }
        }
        if (!alarms.isEmpty()) {
            settings = alarms.get(0);
        }
    }

    @Override
    public String getServiceName() {
        return "alarm";
    }

    @Override
    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalrenix.app.ACTION_CANCEL");
        filter.addAction("com.jalrenix.app.ACTION_SNOOZE");
        filter.addAction("com.jalrenix.app.ACTION_AUTO_SNOOZE");
        context.registerReceiver(actionReceiver, filter);
    }

    @Override
    public void stop() {
        context.unregisterReceiver(actionReceiver);
        stopRinging();
    }

    /** The clock changed: every alarm is scheduled again. */
    @Override
    public void refresh() {
        for (AlarmClockPush alarm : alarms) {
            alarm.reschedule();
        }
    }

    /**
     * The controller let a due alarm ring.
     */
    final void onStarted() {
        for (AlarmClockPush alarm : alarms) {
            if (alarm.isDue(alarm.getAlarmKey())) {
                settings = alarm;
                break;
            }
        }
        startRinging(settings.getRingtoneUri());
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push_name", settings.getAlarmKey());
        context.startActivity(intent);
    }

    final void cancelAlarm(String name) {
        AlarmClockPush alarm = findAlarm(name);
        if (alarm != null) {
            alarm.dismiss();
        }
        endRing();
    }

    final void snooze(String name, boolean auto) {
        AlarmClockPush alarm = findAlarm(name);
        if (alarm != null) {
            alarm.snooze(auto);
        }
        endRing();
    }

    private void endRing() {
        stopRinging();
        running = false;
        new Thread(new DelayedDismisser(this)).start();
    }

    private AlarmClockPush findAlarm(String name) {
        for (AlarmClockPush alarm : alarms) {
            if (alarm.getAlarmKey().equals(name)) {
                return alarm;
            }
        }
        return null;
    }

    // Loops the sound on the alarm stream; a sound that cannot be played leaves the ring silent.
    private void startRinging(Uri uri) {
        stopRinging();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setDataSource(context, uri != null ? uri : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopRinging();
        }
    }

    private void stopRinging() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public Object getValue(String name) {
        if ("ringtone".equals(name)) {
            return ringtone(settings);
        }
        int dot = name.indexOf('.');
        AlarmClockPush alarm = dot < 0 ? null : findAlarm(name.substring(0, dot));
        if (alarm == null) {
            return super.getValue(name);
        }
        String key = name.substring(dot + 1);
        return "ringtone".equals(key) ? ringtone(alarm) : alarm.getPreference(key);
    }

    @Override
    public void setValue(String name, Object value) {
        if ("ringtone".equals(name)) {
            settings.setRingtoneUri(value == null ? null : String.valueOf(value));
            return;
        }
        int dot = name.indexOf('.');
        AlarmClockPush alarm = dot < 0 ? null : findAlarm(name.substring(0, dot));
        if (alarm == null) {
            super.setValue(name, value);
        } else if ("ringtone".equals(name.substring(dot + 1))) {
            alarm.setRingtoneUri(value == null ? null : String.valueOf(value));
        } else {
            alarm.onPreferenceChanged(name.substring(dot + 1), value);
        }
    }

    private static String ringtone(AlarmClockPush alarm) {
        Uri uri = alarm.getRingtoneUri();
        return uri == null ? null : uri.toString();
    }

    @Override
    public Object invokeMethod(Activity activity, String method, Object arg) {
        if (!"pickRingtone".equals(method)) {
            return super.invokeMethod(activity, method, arg);
        }
        AlarmClockPush alarm = arg == null ? null : findAlarm(String.valueOf(arg));
        if (alarm != null) {
            settings = alarm;
        }
        activity.runOnUiThread(new RingtonePickerLauncher(this, activity));
        return Boolean.TRUE;
    }
}
