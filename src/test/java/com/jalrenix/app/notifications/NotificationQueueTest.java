/*
 * Checks NotificationHelper's push queue through a started MAssistantService. Queued pushes share
 * the system notification with id 42 and are saved to notifications.xml in the files directory. A
 * tap removes the first entry by priority, and a kill alarm removes entries when their time runs
 * out, also for a queue left on disk before the service started. A third test checks that an
 * ongoing notification is flagged ongoing and that its tap opens Main on its dialog. Pushes are
 * fired through PushTest's alarm delivery, and every wait polls the device.
 */
package com.jalrenix.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.actions.OngoingNotification;
import com.jalrenix.app.push.PushTest;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

/** The push notification queue: one system notification for the queued pushes, kept on disk, expiring. */
@RunWith(RobolectricTestRunner.class)
public class NotificationQueueTest {
    private final Device device = new Device();
    /**
     * Set by each test when it starts the service; firePush reads its preferences.
     */
    private MAssistantService service;

    @After
    public void stop() {
        device.stop();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((android.app.NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Fires a push's alarm and waits until the push has run. */
    private void firePush(String action, String title) {
        PreferenceStore prefs = PreferenceStore.getInstance(service);
        // A push counts as run once its title.lastRunTime preference differs from the value read
        // before delivery, -1 if there was none; the wait lasts up to 20 s.
        long before = prefs.getLong(title + ".lastRunTime", -1L);
        PushTest.deliver(device, action);
        device.idleUntil(() -> prefs.getLong(title + ".lastRunTime", -1L) != before, 20000);
    }

    private String file() {
        try {
            return new String(Files.readAllBytes(new File(device.app.getFilesDir(), "notifications.xml").toPath()));
        } catch (Exception e) {
            // A missing or unreadable file reads as empty, so contains checks on it come out
            // false.
            return "";
        }
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void queuedPushesShareOneNotificationAndEachTapTakesOutTheFirstByPriority() throws Exception {
        PushTest.freshPushes(device.app);
        device.startBackend();
        service = device.startService();
        firePush("com.jalrenix.app.EmailRemainderPush.ACTION", "email_reminder_push");
        assertEquals("Your e-mail", title(notifications().getNotification(42)));
        firePush("com.jalrenix.app.UserAgreementPush.ACTION", "agreement_push");

        // Two topics: the general texts; the first by priority (agreement 1 before e-mail 4) is the one tapped.
        Notification shown = notifications().getNotification(42);
        assertEquals("Several new topics", title(shown));
        assertEquals(1, notifications().size());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(R.xml.agreement_push, tap.getIntExtra("EXTRA_START_XML_ID", 0));
        String saved = file();
        // The saved queue lists entries in priority order, Terms of use before Your e-mail, each
        // with its lifeTime.
        assertTrue(saved, saved.contains("lifeTime=\"86400\"") && saved.indexOf("Terms of use") < saved.indexOf("Your e-mail"));

        // The tap reaches the service, which takes the entry out (PushTest: its dialog opens).
        service.onStartCommand(tap, 0, 101);
        assertEquals("Your e-mail", title(notifications().getNotification(42)));
        assertFalse(file().contains("id=\"" + R.xml.agreement_push + "\""));

        service.onStartCommand(shadowOf(notifications().getNotification(42).contentIntent).getSavedIntent(), 0, 102);
        // Tapping the last entry cancels notification 42 and empties the helper.
        assertNull(notifications().getNotification(42));
        assertFalse(NotificationHelper.getInstance(service).hasNotifications());
    }

    @Test
    public void notificationsExpireAfterTheirLifetimeAlsoAcrossRestarts() throws Exception {
        // The queue a previous run left: one entry outlived its lifetime, one lives another hour.
        long now = System.currentTimeMillis();
        // now is read once, so the planted times and the later twelve-hour check all measure from
        // the same instant.
        long dieAt = now + 3600000;
        device.app.getFilesDir().mkdirs();
        try (FileWriter out = new FileWriter(new File(device.app.getFilesDir(), "notifications.xml"))) {
            // Entry 7's dieAt lies a second in the past and entry 8's an hour ahead; LifeTimeMap
            // repeats those times per id.
            out.write("<NotificationStorage><NotificationInfoList>"
                    + "<NotificationInfo id=\"7\" action=\"a\" title=\"Old\" ticker=\"t\" text=\"x\" priority=\"1\" lifeTime=\"60\" dieAt=\"" + (now - 1000) + "\"/>"
                    + "<NotificationInfo id=\"8\" action=\"b\" title=\"Live\" ticker=\"t\" text=\"y\" priority=\"2\" lifeTime=\"3600\" dieAt=\"" + dieAt + "\"/>"
                    + "</NotificationInfoList><LifeTimeMap>"
                    + "<LifeTimeItem time=\"" + (now - 1000) + "\" id=\"7\"/><LifeTimeItem time=\"" + dieAt + "\" id=\"8\"/>"
                    + "</LifeTimeMap></NotificationStorage>");
        }
        device.startBackend();
        service = device.startService();
        NotificationHelper helper = NotificationHelper.getInstance(service);
        // On start the expired entry is dropped from memory and from disk, entry 8 heads the
        // queue, and the kill alarm is set for its dieAt.
        assertEquals(8, helper.peek().getId());
        assertEquals("Live", helper.peek().getTitle());
        assertEquals(dieAt, PushTest.alarm(service, "com.jalrenix.app.ACTION_KILL_NOTIFICATION").triggerAtTime);
        assertFalse(file().contains("id=\"7\""));

        // A notification without a ticker (a skill's task may leave its texts out) is kept on disk with
        // the others; without a lifetime it lives twelve hours.
        TaskNotification bare = new TaskNotification("c", 9);
        bare.setTitle("Bare");
        helper.add(bare);
        assertTrue(file().contains("title=\"Bare\"") && file().contains("title=\"Live\""));
        // Adding an entry that ends later keeps the kill alarm at the earliest dieAt.
        assertEquals(dieAt, PushTest.alarm(service, "com.jalrenix.app.ACTION_KILL_NOTIFICATION").triggerAtTime);

        // The kill alarm goes off at the end of the first lifetime: that entry goes, the next one shows.
        PushTest.deliver(device, "com.jalrenix.app.ACTION_KILL_NOTIFICATION");
        // The kill alarm is handled asynchronously; the wait ends once entry 8 is gone from the
        // file, or after 10 s.
        device.idleUntil(() -> !file().contains("id=\"8\""), 10000);
        assertEquals(9, helper.peek().getId());
        assertEquals("Bare", title(notifications().getNotification(42)));
        // The next alarm is the bare entry's end: twelve hours is 43200000 ms after now, and the
        // bound of 43260000 allows one minute for the test's own run time.
        long twelveHours = PushTest.alarm(service, "com.jalrenix.app.ACTION_KILL_NOTIFICATION").triggerAtTime - now;
        assertTrue(twelveHours >= 43200000 && twelveHours < 43260000);
    }

    @Test
    public void ongoingNotificationStaysAndOpensItsDialog() throws Exception {
        device.startBackend();
        service = device.startService();
        // The argument is a semicolon-separated list; the notification is then found under the id
        // a TaskNotification for the same action gives.
        new OngoingNotification(service).show("events_push.LIST;Playing;Radio;;Speaker");
        Notification ongoing = notifications().getNotification(new TaskNotification("com.jalrenix.app.task.events_push.LIST").getId());
        assertNotNull(ongoing);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // the tap reaches the service, which opens the app at the notification's state
        service.onStartCommand(shadowOf(ongoing.contentIntent).getSavedIntent(), 0, 103);
        Main main = device.launchMain(shadowOf(device.app).getNextStartedActivity());
        device.idleUntil(() -> main.getCurrentDialog() != null, 10000);
        assertEquals("events_push", main.getCurrentDialog().getModelName());
    }
}
