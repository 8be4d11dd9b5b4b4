/*
 * Runs the alarm clock on a Robolectric device. The test sets alarm 1 through AlarmClockService
 * values, delivers its scheduled alarm with the push test's helpers, and checks the ringing
 * AlarmActivity, the MediaPlayer, the notification and the next alarm. Every MediaPlayer created
 * is recorded, so the newest one can be checked after each step. Phone state broadcasts show how a
 * call delays or snoozes the ringing, and a stub media provider supplies the sounds the pick
 * dialog lists.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenix.app.AlarmActivity;
import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.push.PushTest;
import com.jalrenix.app.service.alarm.PickSoundActivity;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The alarm clock: rings at its time, snoozes, waits for a call to end, stops; its sound is picked by the user. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {
    /**
     * The pending alarm of alarm 1 is found by this intent action.
     */
    private static final String ALARM1 = "com.jalrenix.app.ACTION_ALARM_CLOCK.alarm_clock_push1";

    private final Device device = new Device();
    /**
     * Filled in creation order by the create listener set in start, so the last entry is always
     * the newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private MAssistantService service;
    private AlarmClockService alarms;

    @Before
    public void start() throws Exception {
        // Robolectric's MediaPlayer needs media info for each data source; here every source gets
        // a 60000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Pushes are reset before the service starts, so alarm 1 begins from its config, which
        // leaves it disabled.
        PushTest.freshPushes(device.app);
        device.startBackend();
        service = device.startService();
        alarms = (AlarmClockService) service.getService("alarm");
    }

    @After
    public void stop() {
        device.stop();
    }

    /** Waits for the ringing screen the service starts and shows it. */
    private AlarmActivity ringingScreen() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand out the intent it takes; the wait for any
        // started activity lasts up to 20000.
        device.idleUntil(() -> (started[0] = shadowOf(device.app).getNextStartedActivity()) != null, 20000);
        assertEquals(AlarmActivity.class.getName(), started[0].getComponent().getClassName());
        // setup takes the activity through create, start and resume with the intent the service
        // sent.
        return Robolectric.buildActivity(AlarmActivity.class, started[0]).setup().get();
    }

    private void phoneState(String state) {
        // Sent as the system's phone state broadcast; the idle lets receivers handle it before the
        // test goes on.
        device.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        device.idle(50);
    }

    private static int minuteOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /** The user sets alarm 1 in the alarm clock dialog (its script writes these two values). */
    private void setAlarm1(String time) {
        alarms.setValue("alarm_clock_push1.timeStart", time);
        alarms.setValue("alarm_clock_push1.enabled", "true");
    }

    private MediaPlayer lastPlayer() {
        // Throws if no player has been created yet.
        return players.get(players.size() - 1);
    }

    /** The push notification in the status bar, or null. */
    private android.app.Notification notification() {
        return shadowOf((android.app.NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(42);
    }

    @Test
    public void alarmRingsAtItsTimeAndIsSnoozedThenStopped() {
        setAlarm1("06:45");
        assertEquals(Boolean.TRUE, alarms.getValue("alarm_clock_push1.enabled"));
        long at = PushTest.alarm(service, ALARM1).triggerAtTime;
        // 06:45 is minute 6 * 60 + 45 = 405.
        assertEquals(6 * 60 + 45, minuteOfDay(at));
        // The next 06:45 always falls within a day of now, whatever time the test runs.
        assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + 86400000L);

        PushTest.deliver(device, ALARM1);
        AlarmActivity screen = ringingScreen();
        MediaPlayer ringing = lastPlayer();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringing).getState());
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(ringing).getTheAudioStreamType());
        // Looping keeps the sound going until the user acts.
        assertTrue(ringing.isLooping());
        // Gives the screen time to load its animation.
        device.idle(300);
        assertNotNull(((ImageView) screen.findViewById(R.id.alarmAnimation)).getDrawable());
        assertNotNull(notification());

        // Snooze: the sound stops, the screen and the notification close, the alarm comes back in five minutes.
        long snoozedAt = System.currentTimeMillis();
        screen.findViewById(R.id.alarmSnoozeButton).performClick();
        device.idle(50);
        assertTrue(screen.isFinishing());
        assertNull(notification());
        // END means the player was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
        long again = PushTest.alarm(service, ALARM1).triggerAtTime;
        // Five minutes is 300000 ms; the two bounds allow for the time that passes during the
        // click.
        assertTrue(again >= snoozedAt + 300000 && again <= System.currentTimeMillis() + 300000);

        // It rings again; stop ends it until its next 06:45 (the test runs at any time of day).
        PushTest.deliver(device, ALARM1);
        screen = ringingScreen();
        assertNotNull(notification());
        screen.findViewById(R.id.alarmCancelButton).performClick();
        device.idle(50);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());
        assertNull(notification());
        // Stopping sets the alarm back to its daily 06:45 rather than to a snooze time.
        assertEquals(6 * 60 + 45, minuteOfDay(PushTest.alarm(service, ALARM1).triggerAtTime));
        assertTrue(PushTest.alarm(service, ALARM1).triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void aPhoneCallPutsTheAlarmOffUntilTheCallEnds() {
        setAlarm1("07:10");
        // Due during a call: it waits for the call to end.
        shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // The call state is set before delivery, so the service sees an active call when the alarm
        // fires; it sets the alarm again and starts no screen.
        PushTest.deliver(device, ALARM1);
        device.idleUntil(() -> PushTest.alarm(service, ALARM1) != null, 20000);
        assertNull(shadowOf(device.app).getNextStartedActivity());
        // The call ending is what starts the ringing.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        AlarmActivity screen = ringingScreen();

        // A call comes in while it rings: snoozed automatically, rings again once the call is over.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // An incoming call while the alarm rings closes the screen and releases the player.
        assertTrue(screen.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());
        // The pending alarm still reads 07:10, and nothing rings until the phone goes idle.
        assertEquals(7 * 60 + 10, minuteOfDay(PushTest.alarm(service, ALARM1).triggerAtTime));
        assertNull(shadowOf(device.app).getNextStartedActivity());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        ringingScreen();
        // The new ring runs on a new player, and that player is the one started.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lastPlayer()).getState());
    }

    /** The device's alarm and ring tones. */
    public static class Sounds extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same two rows, ids 11 and 12, whatever the uri, projection
            // or selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE});
            cursor.addRow(new Object[] {11L, "Bells"});
            cursor.addRow(new Object[] {12L, "Rooster"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The other provider operations do nothing; only queries are needed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches a plain
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSoundPickedInTheDialogRingsTheAlarm() {
        // Registered under the media store authority, so the picker's queries reach the two stub
        // rows.
        Robolectric.setupContentProvider(Sounds.class, MediaStore.AUTHORITY);
        Main main = device.launchMain(new Intent("com.jalrenix.app.action.START_DIALOG").setClass(device.app, Main.class)
                .putExtra("com.jalrenix.app.extra.DIALOG_NAME", "alarm_clock"));
        View[] pick = new View[1];
        // Waits for the dialog's "Pick a ringtone" text to appear anywhere in Main's window.
        device.idleUntil(() -> (pick[0] = find(main.getWindow().getDecorView(), "Pick a ringtone")) != null, 10000);
        pick[0].performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so other started activities are
        // passed over until PickSoundActivity comes.
        device.idleUntil(() -> (started[0] = shadowOf(device.app).getNextStartedActivity()) != null
                && started[0].getComponent() != null
                && PickSoundActivity.class.getName().equals(started[0].getComponent().getClassName()), 10000);

        Activity picker = Robolectric.buildActivity(PickSoundActivity.class, started[0]).setup().get();
        device.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second row: Rooster, id 12.
        shadowOf(list).clickOnItem(1);
        device.idle(50);
        // Choosing an item previews it on a new player.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lastPlayer()).getState());
        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.idle(50);
        assertTrue(picker.isFinishing());
        // The stored choice is the internal audio content uri with the row id appended.
        String rooster = MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/12";
        assertEquals(rooster, alarms.getValue("alarm_clock_push1.ringtone"));

        // Only the time changes; the ringtone setting stays.
        setAlarm1("05:30");
        PushTest.deliver(device, ALARM1);
        ringingScreen();
        // The ringing player is set to play the picked sound.
        assertEquals(DataSource.toDataSource(device.app, Uri.parse(rooster)), shadowOf(lastPlayer()).getDataSource());
    }
}
