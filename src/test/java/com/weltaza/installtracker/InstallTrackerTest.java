/*
 * Tests the install tracker in two ways. In the first, a referrer with only AFFILIATE_ID starts
 * nothing, while a full referrer starts InstallReporter with a three-entry lead. Run by hand, the
 * reporter posts that lead to the backend's tracker; afterwards the receiver and the reporter are
 * disabled and no alarm remains. In the second, with no tracker, the test follows the retry
 * alarms, whose intents carry the last delays in n1 and n2 (100 ms, then 200 ms) and stop growing
 * at a day.
 */
package com.weltaza.installtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import backend.BackendServer;

import com.jalrenix.app.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Map;

/**
 * Install-referrer tracking: the store's referrer broadcast → ReferrerReceiver → InstallReporter →
 * the lead posted to the tracker, or an alarm that tries again later.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent reportOf(LeadInfo lead) {
        // The explicit class and the lead_info extra give the same shape as the intent the
        // receiver starts.
        return new Intent("com.weltaza.installtracker.REPORT_LEAD").setClass(app, InstallReporter.class).putExtra("lead_info", lead);
    }

    private LeadInfo lead() {
        LeadInfo lead = new LeadInfo();
        lead.put(LeadParameter.AFFILIATE_ID, "12");
        lead.put(LeadParameter.CAMPAIGN_ID, "34");
        lead.put(LeadParameter.IP_ADDRESS, "198.51.100.7");
        // The retry test reads only AFFILIATE_ID back from this lead.
        return lead;
    }

    @Test
    public void aReferrerNamingAffiliateAndCampaignEndsInALeadTheTrackerTakesAndTurnsItOff() throws Exception {
        Device device = new Device();
        BackendServer tracker = device.startBackend();
        try {
            app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "AFFILIATE_ID=12"));
            shadowOf(Looper.getMainLooper()).idle();
            // A referrer without CAMPAIGN_ID starts no report.
            assertNull(shadowOf(app).getNextStartedService());

            app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                    .putExtra("referrer", "utm_source=market&AFFILIATE_ID=12&CAMPAIGN_ID=34&CREATIVE_ID=5"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent report = shadowOf(app).getNextStartedService();
            assertEquals(InstallReporter.class.getName(), report.getComponent().getClassName());
            // The three entries are affiliate, campaign and creative. utm_source is dropped, and
            // the IP is added only later by the reporter.
            assertEquals(3, ((Map) report.getSerializableExtra("lead_info")).size());
            // the system creates the reporter and hands it the intent; the public IP is looked up
            Robolectric.buildService(InstallReporter.class).create().get().onHandleIntent(report);
            assertEquals(Arrays.asList("affiliate 12 campaign 34 creative 5 ip 127.0.0.1"), tracker.getLeads());
        } finally {
            device.stop();
        }
        // The components are checked after stop. A submitted lead leaves both disabled, so the
        // system delivers nothing more to them.
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, ReferrerReceiver.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, InstallReporter.class)));
        // A successful report leaves no retry alarm behind.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void aLeadThatCannotBeSubmittedIsTriedAgainWithAGrowingDelay() {
        InstallReporter reporter = Robolectric.buildService(InstallReporter.class).create().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // no tracker is configured: the lead cannot be submitted
        long now = System.currentTimeMillis();
        // now is taken before the call and the upper bound after it, so together they bracket the
        // first delay of 100 ms.
        reporter.onHandleIntent(reportOf(lead()));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= now + 100 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 100);
        Intent again = shadowOf(alarm.operation).getSavedIntent();
        // After the first failure, n2 holds the 100 ms delay just used.
        assertEquals(100L, again.getLongExtra("n2", 0));

        reporter.onHandleIntent(again);
        again = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        // After the second failure, n1 keeps the previous 100 and n2 grows to 200.
        assertEquals(100L, again.getLongExtra("n1", 0));
        assertEquals(200L, again.getLongExtra("n2", 0));
        // The lead travels with every retry intent, so a retry can resubmit it.
        assertEquals("12", ((Map) again.getSerializableExtra("lead_info")).get(LeadParameter.AFFILIATE_ID));

        // Setting both delays to a day tests the cap: the next n2 stays at INTERVAL_DAY instead of
        // growing past it.
        again.putExtra("n1", AlarmManager.INTERVAL_DAY).putExtra("n2", AlarmManager.INTERVAL_DAY);
        reporter.onHandleIntent(again);
        alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarm.operation).getSavedIntent().getLongExtra("n2", 0));
    }
}
