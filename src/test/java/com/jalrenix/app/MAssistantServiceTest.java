/*
 * Tests MAssistantService and MediaPlayerService under Robolectric through the Device host. The
 * service tests cover a start command that arrives before the services run and is replayed
 * afterwards, the event-push alarm following the time zone, and the answer to the widget's
 * settings request. The player tests cover error reporting and the release of the WiFi lock and
 * audio focus. Each test gets its own Device, and the @After hook ends its process so no queued
 * work or backend reaches the next test.
 */
package com.jalrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.jalrenix.app.service.UnitsService;
import com.jalrenix.app.widget.WidgetBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** The service's own work around its services (intents that come early, the clock, the widget), and the player service. */
@RunWith(RobolectricTestRunner.class)
public class MAssistantServiceTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh Device with no
     * service or backend yet.
     */
    private final Device device = new Device();

    @After
    public void stop() {
        // Destroys Main and the services, drops their queued main-looper work, and stops the
        // backend if one was started; tests that never started it are also covered.
        device.stop();
    }

    @Test
    public void intentsThatComeBeforeTheServicesRunAreHandledOnceTheyDo() throws Exception {
        device.startBackend();
        device.signPackage();
        // Only creates the service and registers its binders; no start command is sent, so the one
        // below is the first the service sees.
        MAssistantService service = device.createService();
        // a notification's command reaches the service before anything started it: it starts, and keeps the command
        Intent command = new Intent("com.jalrenix.app.action.START_DIALOG").addCategory("MAssistantService.CATEGORY_MAIN")
                .putExtra("com.jalrenix.app.extra.DIALOG_NAME", "weather").setClass(device.app, MAssistantService.class);
        // The command is accepted as sticky even though the services are not running yet; no
        // activity starts, so the command is being held.
        assertEquals(Service.START_STICKY, service.onStartCommand(command, 0, 1));
        assertFalse(service.isInitialized());
        assertNull(shadowOf(device.app).getNextStartedActivity());
        // Runs the main looper for up to 60 s until the services run; the held command should then
        // come out as a Main launch.
        device.idleUntil(service::isInitialized, 60000);
        Intent main = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals("weather", main.getStringExtra("com.jalrenix.app.extra.DIALOG_NAME"));
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a service context,
        // which is not an activity.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // once running, a command is handled at once
        service.onStartCommand(command, 0, 2);
        assertEquals("weather", shadowOf(device.app).getNextStartedActivity().getStringExtra("com.jalrenix.app.extra.DIALOG_NAME"));
    }

    /** The hour of the day, in the zone given, at which the alarm of this action goes off. */
    private int alarmHour(String action, String zone) {
        // Takes the first scheduled alarm whose saved intent has the given action, and reads its
        // trigger time as an hour in the given zone. It returns -1 if there is none, and -1 fails
        // every range check below.
        AlarmManager alarms = (AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                Calendar time = Calendar.getInstance(TimeZone.getTimeZone(zone));
                time.setTimeInMillis(alarm.getTriggerAtMs());
                return time.get(Calendar.HOUR_OF_DAY);
            }
        }
        return -1;
    }

    @Test
    public void theServicesFollowTheClockAndTellTheWidgetTheirSettings() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Fixes the default zone so the hour does not depend on the host; the finally block
        // restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        try {
            device.startBackend();
            MAssistantService service = device.startService();
            // the events push goes off between 09:00 and 11:00 of the device's zone
            String events = "com.jalrenix.app.ACTION_EVENT_PUSH";
            int hour = alarmHour(events, "GMT");
            // Both 9 and 10 fall inside the 09:00–11:00 window.
            assertTrue("hour " + hour, hour == 9 || hour == 10);
            // the zone changes: the pushes are set again for the new zone
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
            device.app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            // The old alarm at 09:30 GMT would read 14 in GMT+05:00, so the wait only ends once
            // the alarm has been set again for the new zone.
            device.idleUntil(() -> alarmHour(events, "GMT+05:00") == 9 || alarmHour(events, "GMT+05:00") == 10, 5000);
        } finally {
            TimeZone.setDefault(zone);
        }

        // the widget app (the device has it, with the receiver talking to it on) asks for the settings
        PackageManager packages = device.app.getPackageManager();
        PackageInfo widget = new PackageInfo();
        widget.packageName = device.app.getPackageName() + ".widget";
        // Installs a package named after the app's package plus ".widget", so the widget app
        // counts as present on the device.
        shadowOf(packages).installPackage(widget);
        // Sets the receiver back to its manifest default state, which the comment above takes to
        // be enabled.
        packages.setComponentEnabledSetting(new ComponentName(device.app, WidgetBroadcastReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        List<Intent> answers = new ArrayList<Intent>();
        // Keeps only settings broadcasts that carry the units extra.
        device.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("EXTRA_UNITS_DEGREES")) {
                    answers.add(intent);
                }
            }
        }, new IntentFilter("com.jalrenix.app.widget.ACTION_WIDGET_SETTINGS2"));
        device.app.sendBroadcast(new Intent("com.jalrenix.app.ACTION_GET_WIDGET_SETTINGS2"));
        device.idleUntil(() -> !answers.isEmpty(), 5000);
        UnitsService units = (UnitsService) device.service.getService("units");
        // The degrees reported must match the UnitsService's current setting, and voice
        // recognition is reported as off.
        assertEquals(units.getDegrees(), answers.get(0).getExtras().get("EXTRA_UNITS_DEGREES"));
        assertEquals(Boolean.FALSE, answers.get(0).getExtras().get("EXTRA_VOICE_RECOGNITION_ENABLED"));
    }

    @Test
    public void thePlayerServiceStopsOrReportsAnErrorForWhatItCannotPlay() {
        // playing itself: service/ContentServicesTest
        MediaPlayerService player = Robolectric.buildService(MediaPlayerService.class).create().get();
        List<String> states = new ArrayList<String>();
        player.setListener((state, url) -> states.add(state + " " + url));
        // a file of a skill that is not installed: nothing plays and the request is not kept
        assertEquals(Service.START_NOT_STICKY, player.onStartCommand(play("media://nosuch/song.mp3"), 0, 1));
        assertEquals("stopped", player.getState());
        // a stream the player cannot open: the error is reported with its url
        String url = "http://127.0.0.1:9/radio.mp3";
        // Makes the shadow player's setDataSource throw for this URL, so opening the stream fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
        assertEquals(Service.START_STICKY, player.onStartCommand(play(url), 0, 2));
        assertEquals("error", player.getState());
        // The failed stream is the only state change the listener sees, so the earlier stop was
        // not reported.
        assertEquals("[error " + url + "]", states.toString());
        player.onStartCommand(new Intent("com.jalrenix.app.STOP_ACTION"), 0, 3);
        assertEquals("stopped", player.getState());
        player.onDestroy();
    }

    @Test
    public void thePlayerLetsGoOfTheWifiLockAndAudioFocus() {
        ConnectivityManager connectivity = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With WiFi as the active network, a streaming player takes a WiFi lock.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) device.app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) device.app.getSystemService(Context.AUDIO_SERVICE);
        List<ShadowMediaPlayer> shadows = new ArrayList<ShadowMediaPlayer>();
        // Records each shadow player as it is created; index 0 is the one the service makes for
        // the first stream.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadows.add(shadow));
        MediaPlayerService player = Robolectric.buildService(MediaPlayerService.class).create().get();
        List<String> states = new ArrayList<String>();
        player.setListener((state, url) -> states.add(state));
        // a stream on WiFi that fails a second in: the WiFi lock goes with it
        String url = "http://127.0.0.1:9/radio.mp3";
        // The stream lasts 60 s with no preparation delay, and an error is scheduled 1000 ms into
        // playback.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        player.onStartCommand(play(url), 0, 1);
        device.idle(100);
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
        // Device.idle moves the looper clock with real time, so 2000 ms passes the 1000 ms error
        // offset.
        device.idle(2000);
        assertEquals("error", player.getState());
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
        // stopped, it gives back the focus; a focus that comes back later starts nothing and is no error
        player.onStartCommand(new Intent("com.jalrenix.app.STOP_ACTION"), 0, 2);
        // Stopping abandons audio focus with the player as the listener.
        assertEquals(player, shadowOf(audio).getLastAbandonedAudioFocusListener());
        // Calls made in the wrong state now behave as on a device instead of being ignored, so
        // starting the stopped player on focus gain would show up.
        shadows.get(0).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        device.idle(100);
        assertEquals("stopped", player.getState());
        // Only the first stream's playing and error states are recorded; the focus gain added
        // nothing.
        assertEquals("[playing, error]", states.toString());
        // destroyed while a stream plays on WiFi, the lock goes too
        String other = "http://127.0.0.1:9/other.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Invalid-state calls are ignored again before the same player is reused for the second
        // stream.
        shadows.get(0).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
        player.onStartCommand(play(other), 0, 3);
        device.idle(100);
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
        player.onDestroy();
        // Destroying the service while it streams on WiFi releases the lock.
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }

    private static Intent play(String url) {
        return new Intent("com.jalrenix.app.START_ACTION").putExtra("com.jalrenix.app.URL", url);
    }
}
