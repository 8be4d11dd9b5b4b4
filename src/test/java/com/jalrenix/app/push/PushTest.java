/*
 * Drives the app's pushes on a Robolectric device with a running backend and service, and reads
 * scheduled alarms and posted notifications from the platform shadows. Each test starts from
 * pushes reset to fresh-install settings. It then either checks the alarms the service set on
 * start, or fires a push by handing its alarm's intent to the service and waiting for the run and
 * the new schedule. Checked are notification texts and taps, each push's condition, the memory
 * card notice, the minimum gap after recent use, and how configs, time ranges and saved state are
 * read and written back. The static helpers freshPushes, alarm and deliver are also used by the
 * alarm clock test.
 */
package com.jalrenix.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.MainScreen;
import com.jalrenix.app.dialogs.StringUtils;
import com.jalrenix.app.notifications.NotificationHelper;
import com.jalrenix.app.service.ErrorService;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** Pushes as the program creates them: scheduled by their configs and the user, fired by the system's alarm. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Device device = new Device();
    private MAssistantService service;
    private PreferenceStore prefs;

    @Before
    public void start() throws Exception {
        // The preferences are cleared before the service starts, so the pushes it creates read
        // only their config defaults.
        freshPushes(device.app);
        device.startBackend();
        service = device.startService();
        prefs = PreferenceStore.getInstance(service);
    }

    /**
     * What a fresh install has. Tests in one JVM share the app's PreferenceStore, so the pushes'
     * settings and the conditions they read are taken back to their defaults.
     */
    public static void freshPushes(Context context) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        for (String push : new String[] {"events_push", "learning_push", "agreement_push", "email_reminder_push",
                "push_services", "versions_pushnew", "sn_errors_push", "new_city_push", "alarm_clock_push1", "alarm_clock_push2"}) {
            for (String key : new String[] {"enabled", "count", "lastRunTime", "changedAt", "intervals", "timeStart",
                    "timeEnd", "informed", "ringtone"}) {
                // Ten pushes times nine keys: every setting of each push is removed under its
                // 'title.key' name, such as 'events_push.enabled'.
                prefs.remove(push + "." + key);
            }
        }
        // These are the conditions individual pushes check, so a confirmation left by an earlier
        // test cannot silence a push here.
        for (String key : new String[] {"userAgreementConfirmed", "profile.mailReminderDone", "sn.informed", "noCardLastTime"}) {
            prefs.remove(key);
        }
    }

    @After
    public void stop() {
        device.stop();
    }

    /** The pending scheduler alarm of a task action, or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(Context context, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Matches the action of the intent saved in each pending operation and returns the first
        // alarm that fits.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** The alarm goes off: the system drops it and delivers its intent to the service. */
    public static void deliver(Device device, String action) {
        // A NullPointerException follows when no alarm with this action is pending. The alarm is
        // cancelled before delivery, so any pending alarm seen afterwards is one the push set
        // again.
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(device.service, action);
        ((AlarmManager) device.service.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        device.service.onStartCommand(shadowOf(alarm.operation).getSavedIntent(), 0, 100);
    }

    /** Fires the push's alarm and waits until the push has run and, while enabled, is scheduled again. */
    private void fire(String action, String title) {
        // -1 stands for a push that has never run, so any recorded run time differs from it.
        long before = prefs.getLong(title + ".lastRunTime", -1L);
        deliver(device, action);
        // Done when the run time has moved and the push is either disabled or has a pending alarm
        // again; since deliver cancelled the old alarm, a pending one must be new.
        device.idleUntil(() -> prefs.getLong(title + ".lastRunTime", -1L) != before
                && (!find(title).isEnabled() || alarm(service, action) != null), 20000);
    }

    private static int minuteOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Minutes since local midnight in the default time zone; 14:30 gives 14 * 60 + 30 = 870.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private static void assertInWindow(ShadowAlarmManager.ScheduledAlarm alarm, String from, String to) {
        assertNotNull(alarm);
        // The trigger may lie up to a minute in the past.
        assertTrue(alarm.triggerAtTime >= System.currentTimeMillis() - 60000);
        int minute = minuteOfDay(alarm.triggerAtTime);
        // Both ends are inclusive, so for 09:00-11:00 the minutes 540 to 660 pass.
        assertTrue(minute + " not in " + from + "-" + to, minute >= minutes(from) && minute <= minutes(to));
    }

    private static int minutes(String time) {
        // Expects exactly 'HH:MM': '09:05' gives 9 * 60 + 5 = 545.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    private Notification notification() {
        // The push notification is read back as the one posted under id 42.
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(42);
    }

    @Test
    public void pushesAreScheduledInTheirWindowsAndByTheUsersSettings() {
        // These three windows come from the configs alone, since freshPushes left no user
        // settings.
        assertInWindow(alarm(service, "com.jalrenix.app.ACTION_EVENT_PUSH"), "09:00", "11:00");
        assertInWindow(alarm(service, "com.jalrenix.app.ACTION_LEARNING"), "18:00", "21:00");
        assertInWindow(alarm(service, "com.jalrenix.app.UserAgreementPush.ACTION"), "12:00", "20:00");
        // Disabled by their configs: no social network is connected, the alarms are off.
        assertNull(alarm(service, "com.jalrenix.app.ACTION_SN_ERRORS"));
        assertNull(alarm(service, "com.jalrenix.app.ACTION_ALARM_CLOCK.alarm_clock_push1"));

        // The user's own intervals win over the config's days once the clock changes.
        prefs.putString("events_push.intervals", "14:00-14:30");
        // The new intervals are read only when the service reschedules, and the time change
        // broadcast is what makes it do so.
        service.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        device.idle(100);
        assertInWindow(alarm(service, "com.jalrenix.app.ACTION_EVENT_PUSH"), "14:00", "14:30");

        // Without days the start and end split into count + 1 steps (09:00-21:00, 3: 12, 15, 18 ±20 min).
        BasePush alarm1 = find("alarm_clock_push1");
        // Worked example: 09:00 to 21:00 is 720 minutes, split into 3 + 1 steps of 180, which
        // gives 12:00, 15:00 and 18:00.
        alarm1.onPreferenceChanged("timeStart", "09:00");
        alarm1.onPreferenceChanged("timeEnd", "21:00");
        alarm1.onPreferenceChanged("count", "3");
        alarm1.onPreferenceChanged("enabled", Boolean.TRUE);
        long at = alarm(service, "com.jalrenix.app.ACTION_ALARM_CLOCK.alarm_clock_push1").triggerAtTime;
        assertTrue(at > System.currentTimeMillis());
        // Adding 20 and taking the remainder of 180 accepts minutes from 20 before to 19 after any
        // multiple of 180, for example 700 to 739 around 12:00.
        assertTrue(String.valueOf(minuteOfDay(at)), (minuteOfDay(at) + 20) % 180 < 40);

        // A window that ends before it starts (over midnight) or is too short for the count still
        // gets a time (it came once a day at its start), rather than the scheduling never ending.
        Thread set = new Thread(() -> alarm1.onPreferenceChanged("timeEnd", "02:00"));
        // The change runs on a daemon thread, so scheduling that never ended would leave a stuck
        // thread rather than a stuck test, and the JVM can still exit.
        set.setDaemon(true);
        set.start();
        device.idleUntil(() -> !set.isAlive(), 5000);
        // 540 is 09:00, the window's start, allowed 20 minutes either way.
        assertTrue(Math.abs(minuteOfDay(alarm(service, "com.jalrenix.app.ACTION_ALARM_CLOCK.alarm_clock_push1").triggerAtTime) - 540) <= 20);

        // The user turns a push off: its alarm goes, the choice is kept.
        BasePush events = find("events_push");
        // The value arrives as the text "false" and is expected to be kept as a boolean, both in
        // the store and in the push's own preference.
        events.onPreferenceChanged("enabled", "false");
        assertNull(alarm(service, "com.jalrenix.app.ACTION_EVENT_PUSH"));
        assertFalse(prefs.getBoolean("events_push.enabled", true));
        assertEquals(Boolean.FALSE, events.getPreference("enabled"));
    }

    private BasePush find(String title) {
        // Looks the push up by getName2 among those the "services" service holds; an unknown title
        // fails the test and names it.
        for (BasePush push : ((com.jalrenix.app.service.ServiceManager) service.getService("services")).getPushes()) {
            if (title.equals(push.getName2())) {
                return push;
            }
        }
        throw new AssertionError("no push " + title);
    }

    @Test
    public void firedPushNotifiesWhileItsConditionHolds() {
        fire("com.jalrenix.app.UserAgreementPush.ACTION", "agreement_push");
        Notification shown = notification();
        assertNotNull(shown);
        assertEquals("Terms of use", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Please read and accept the user agreement", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Please accept the user agreement", shown.tickerText.toString());
        // It asks again until the agreement is accepted.
        assertInWindow(alarm(service, "com.jalrenix.app.UserAgreementPush.ACTION"), "12:00", "20:00");

        // The tap opens the push's own dialog, where the user accepts.
        service.onStartCommand(shadowOf(shown.contentIntent).getSavedIntent(), 0, 101);
        // The tap's saved intent goes to the service, which is expected to start Main; launchMain
        // builds that activity from the next started intent.
        MainScreen screen = new MainScreen(device);
        screen.main = device.launchMain(shadowOf(device.app).getNextStartedActivity());
        screen.await("agreement_push", "P");
        screen.tap("I accept");
        // Accepting sets userAgreementConfirmed, the condition this push reads.
        device.idleUntil(() -> prefs.getBoolean("userAgreementConfirmed", false), 10000);
        fire("com.jalrenix.app.UserAgreementPush.ACTION", "agreement_push");
        // Once the agreement is accepted, a run posts nothing and leaves no alarm.
        assertNull(notification());
        assertNull(alarm(service, "com.jalrenix.app.UserAgreementPush.ACTION"));
    }

    @Test
    public void eachPushChecksItsOwnCondition() throws Exception {
        NotificationHelper helper = NotificationHelper.getInstance(service);
        // Services: an autostart service (the social networks) is not connected yet.
        fire("com.jalrenix.app.ACTION_SERVICE_PUSH", "push_services");
        // peek gives the top notification the helper holds. Each one is removed after its check,
        // so the next peek sees only what the next push posts.
        assertEquals(R.xml.services_connect, helper.peek().getId());
        helper.remove(R.xml.services_connect);
        // Marking the social network service informed takes away the push's reason to notify.
        service.getService("sn").markInformed();
        fire("com.jalrenix.app.ACTION_SERVICE_PUSH", "push_services");
        assertNull(helper.peek());

        // E-mail reminder: once, then never again.
        fire("com.jalrenix.app.EmailRemainderPush.ACTION", "email_reminder_push");
        assertEquals(R.xml.email_reminder_push, helper.peek().getId());
        helper.remove(R.xml.email_reminder_push);
        fire("com.jalrenix.app.EmailRemainderPush.ACTION", "email_reminder_push");
        assertNull(helper.peek());

        // Version: once signed in, the backend tells of a newer, non-critical version.
        com.jalrenix.app.api.AppSettings.getInstance(service).getSessionToken();
        fire("com.jalrenix.app.ACTION_VERSION_PUSH", "versions_pushnew");
        assertEquals(R.xml.versions_pushnew, helper.peek().getId());
        helper.remove(R.xml.versions_pushnew);

        // Social network errors: the push runs once a network is connected, and notifies only on an error.
        BasePush errors = find("sn_errors_push");
        // The config leaves this push disabled, as the first test shows, so it is switched on
        // here.
        errors.setEnabled(true);
        ((ErrorService) service.getService("errors")).setError("0");
        // With the error set to "0" the run posts nothing; the other error text set before the
        // next fire does post the notice.
        fire("com.jalrenix.app.ACTION_SN_ERRORS", "sn_errors_push");
        assertNull(helper.peek());
        ((ErrorService) service.getService("errors")).setError("vklogin");
        fire("com.jalrenix.app.ACTION_SN_ERRORS", "sn_errors_push");
        assertEquals(R.xml.sn_errors_push, helper.peek().getId());
    }

    private void memoryCard(String action) {
        // Cuts off the app's own folder to get the storage root;
        // "/storage/card/Android/data/pkg/files" becomes "/storage/card".
        String root = StorageUtil.getExternalFilesPath(service).replaceFirst("/Android/data/.*", "");
        // The root is sent as a file URI, the form that media mount broadcasts carry.
        service.sendBroadcast(new Intent(action, Uri.parse("file://" + root)));
        device.idle(50);
    }

    @Test
    public void aRemovedMemoryCardIsToldOnceADayAndTheNotificationOpensItsDialog() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        memoryCard(Intent.ACTION_MEDIA_UNMOUNTED);
        Notification shown = shadowOf(manager).getNotification(98765);
        assertEquals("Memory card removed", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("No memory card", shown.tickerText.toString());
        memoryCard(Intent.ACTION_MEDIA_MOUNTED);
        assertNull(shadowOf(manager).getNotification(98765));
        memoryCard(Intent.ACTION_MEDIA_UNMOUNTED);
        // A second removal on the same day posts nothing, since the notice comes only once a day.
        assertNull(shadowOf(manager).getNotification(98765));

        // The first notification's tap intent still opens Main on the nocard_push dialog.
        Main main = device.launchMain(shadowOf(shown.contentIntent).getSavedIntent());
        device.idleUntil(() -> main.getCurrentDialog() != null, 10000);
        assertEquals("nocard_push", main.getCurrentDialog().getModelName());
    }

    @Test
    public void tooSoonAfterTheLastUseThePushWaitsOutItsMinimumGap() {
        BasePush agreement = find("agreement_push");
        // With a gap of 3600 and a last use ten minutes (600) ago, the push should wait out the
        // remaining 3600 - 600 = 3000 seconds.
        agreement.pushInfo.lastRun = 3600;
        long now = System.currentTimeMillis();
        // The profile's statistics counter was last counted ten minutes ago.
        service.getSharedPreferences("statistics", Context.MODE_PRIVATE).edit()
                .putString("profile", "1:" + (now - 600000)).commit();
        deliver(device, "com.jalrenix.app.UserAgreementPush.ACTION");
        device.idleUntil(() -> alarm(service, "com.jalrenix.app.UserAgreementPush.ACTION") != null, 20000);
        // 3000 seconds is 3000000 ms; the bound of 2999000 allows one second between reading now
        // and scheduling.
        assertTrue(alarm(service, "com.jalrenix.app.UserAgreementPush.ACTION").triggerAtTime >= now + 2999000);
        // That run only rescheduled, so nothing was posted.
        assertNull(notification());

        service.getSharedPreferences("statistics", Context.MODE_PRIVATE).edit()
                .putString("profile", "1:" + (now - 7200000)).commit();
        // A last use two hours ago (7200 seconds) lies past the 3600 gap, so this run notifies.
        fire("com.jalrenix.app.UserAgreementPush.ACTION", "agreement_push");
        assertNotNull(notification());
    }

    @Test
    public void configsRangesAndStateAreReadAndWrittenBack() {
        // Push configs: every <push> of the file, attributes as written, defaults otherwise.
        List<PushConfig> configs = StringUtils.loadPushConfigs(service, R.xml.alarm_clock);
        // alarm_clock holds two pushes. The second is disabled, with interval 3600 and a start at
        // hour 8, and without an end it reads null.
        assertEquals(2, configs.size());
        PushConfig second = configs.get(1);
        assertEquals("alarm_clock_push2", second.getTitle());
        assertFalse(second.isEnabled());
        assertEquals(3600L, second.getInterval());
        assertEquals(8, second.getStart().get(Calendar.HOUR_OF_DAY));
        assertNull(second.getEnd());
        PushConfig events = StringUtils.loadPushConfigs(service, R.xml.events_push).get(0);
        // events_push gives a TIMER push with a daily 86400 interval and one day range.
        assertEquals(PushType.TIMER, events.getType());
        assertEquals(86400L, events.getInterval());
        assertEquals("09:00-11:00", TimeRange.formatRanges(events.getDays()));
        // multiple_pushes is expected to yield no configs at all.
        assertTrue(StringUtils.loadPushConfigs(service, R.xml.multiple_pushes).isEmpty());

        // Ranges: reversed and malformed entries are dropped; formatting reads back.
        List ranges = TimeRange.parseRanges("18:30-19:00, 14:00-13:00,7-8,bad, 09:05-11:00", TimeZone.getDefault());
        // "14:00-13:00" ends before it starts, and "7-8" and "bad" lack the HH:MM form, so two
        // ranges remain, kept in input order and written without spaces.
        assertEquals("18:30-19:00,09:05-11:00", TimeRange.formatRanges(ranges));
        // Reading the written form back, here with a null zone, gives the same number of ranges.
        assertEquals(ranges.size(), TimeRange.parseRanges(TimeRange.formatRanges(ranges), null).size());
        assertTrue(TimeRange.parseRanges("", null).isEmpty());
        // Null in gives null out, while an empty text gives an empty list.
        assertNull(TimeRange.parseRanges(null, null));
        assertNull(TimeRange.formatRanges(null));

        // State: what toMap gives (the registry's record of the push), restoreState takes back.
        BasePush push = find("learning_push");
        Map state = push.toMap();
        // toMap keys each entry as 'title.key' and holds its values as text.
        assertEquals("true", state.get("learning_push.enabled"));
        push.onPreferenceChanged("count", "4");
        push.restoreState(state);
        // restoreState puts the saved count back over the 4 set just before.
        assertEquals(Integer.valueOf(1), push.getPreference("count"));
        state.put("learning_push.enabled", "false");
        push.restoreState(state);
        assertFalse(push.isEnabled());
        // Disabling through restored state also removes the push's alarm.
        assertNull(alarm(service, "com.jalrenix.app.ACTION_LEARNING"));
    }
}
