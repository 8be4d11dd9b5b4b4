/*
 * Checks the app's widget receiver by broadcasting each widget action and reading what follows.
 * startedBy sends an action and runs the main looper so the receiver handles it. It returns the
 * activity intent that was started, after asserting that it targets Main in a new task. The first
 * test checks each action's dialog extras. The second writes four location fields into the
 * profile, asks for the widget settings, checks the reply broadcast, and finally restores the
 * earlier values.
 */
package com.jalrenix.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalrenix.app.Main;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.voice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home widget's commands, broadcast to the app's manifest receiver: four open Main on a dialog,
 * one answers with the saved location.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent startedBy(String action) {
        app.sendBroadcast(new Intent(action));
        // Broadcasts are delivered on the main looper; without idling, no activity would have been
        // started yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context
        // such as a receiver, and this check fails if the flag is missing.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void eachWidgetButtonOpensItsDialog() {
        Intent voice = startedBy("com.jalrenix.app.ACTION_OPEN_VOICE_RECOGNITION2");
        assertEquals("com.jalrenix.app.action.START_VOICE_RECOGNITION", voice.getAction());
        // With 0 as the default, a missing extra fails, because a generated resource id is never
        // 0.
        assertEquals(R.xml.hello, voice.getIntExtra("EXTRA_START_XML_ID", 0));
        assertEquals("HELLO_WIDGET", voice.getStringExtra("com.jalrenix.app.extra.STATE"));

        Intent city = startedBy("com.jalrenix.app.ACTION_CITY_PICKER2");
        assertEquals("com.jalrenix.app.action.START_DIALOG", city.getAction());
        assertEquals(R.xml.widget_setup, city.getIntExtra("EXTRA_START_XML_ID", 0));
        assertEquals("START", city.getStringExtra("com.jalrenix.app.extra.STATE"));

        Intent alarm = startedBy("com.jalrenix.app.ACTION_ALARM_CLOCK2");
        assertEquals("com.jalrenix.app.action.START_DIALOG", alarm.getAction());
        assertEquals(R.xml.alarm_clock, alarm.getIntExtra("EXTRA_START_XML_ID", 0));
        // The alarm action sets no state extra, unlike the other three actions.
        assertFalse(alarm.hasExtra("com.jalrenix.app.extra.STATE"));

        Intent weather = startedBy("com.jalrenix.app.ACTION_WEATHER2");
        assertEquals("com.jalrenix.app.action.START_DIALOG", weather.getAction());
        // Weather names its dialog by a string, not by an XML resource id.
        assertEquals("weather", weather.getStringExtra("com.jalrenix.app.extra.DIALOG_NAME"));
        assertEquals("CHECKTIME", weather.getStringExtra("com.jalrenix.app.extra.STATE"));
    }

    @Test
    public void theWidgetIsToldTheSavedLocation() {
        AssistantPreferenceReader profile = AssistantPreferenceReader.from(app);
        String[][] location = {{"country", "United Kingdom"}, {"city", "London"}, {"latitude", "51.5"}, {"longitude", "-0.12"}};
        // Each earlier value is read before being overwritten, so the finally block can put it
        // back.
        String[] saved = new String[location.length];
        for (int i = 0; i < location.length; i++) {
            saved[i] = profile.get(location[i][0]);
            profile.set(location[i][0], location[i][1]);
        }
        try {
            final Intent[] answer = new Intent[1];
            // The reply comes on a different action from the request sent below, and only the
            // reply is captured.
            app.registerReceiver(new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    answer[0] = intent;
                }
            }, new IntentFilter("com.jalrenix.app.widget.ACTION_WIDGET_SETTINGS2"));

            app.sendBroadcast(new Intent("com.jalrenix.app.ACTION_GET_WIDGET_SETTINGS2"));
            shadowOf(Looper.getMainLooper()).idle();

            // The reply is addressed to this app's own package.
            assertEquals(app.getPackageName(), answer[0].getPackage());
            assertEquals("United Kingdom", answer[0].getStringExtra("EXTRA_COUNTRY"));
            assertEquals("London", answer[0].getStringExtra("EXTRA_CITY"));
            // The profile holds the coordinates as strings, yet they return as double extras. With
            // a default of 0 and a tolerance of 1e-9, a missing or wrongly parsed value fails.
            assertEquals(51.5, answer[0].getDoubleExtra("EXTRA_LATITUDE", 0), 1e-9);
            assertEquals(-0.12, answer[0].getDoubleExtra("EXTRA_LONGITUDE", 0), 1e-9);
            // A settings request answers by broadcast only and starts no activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // the profile store outlives this test
            for (int i = 0; i < location.length; i++) {
                profile.set(location[i][0], saved[i]);
            }
        }
    }
}
