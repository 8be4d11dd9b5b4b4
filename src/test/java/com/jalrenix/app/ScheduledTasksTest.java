package com.jalrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.service.StatisticsService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;


/**
 * Tasks run by TaskScheduler through the alarms it sets: the system fires the alarm, the alarm's
 * intent starts MAssistantService, which hands it to the scheduler.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTasksTest {
  private static final long DAY = 86400000L;
  private Device device;
  private MAssistantService service;
  private ShadowAlarmManager alarms;

  @Before
  public void start() throws Exception {
    device = new Device();
    device.startBackend();
    alarms = shadowOf((AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE));
  }

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void statisticsAreUploadedByTheirAlarmAndCountedOnce() throws Exception {
    service = device.startService();
    StatisticsService statistics = (StatisticsService) service.getService("statistics");
    ShadowAlarmManager.ScheduledAlarm upload = alarm(StatisticsService.ACTION);
    // the first upload runs 5 s after start
    assertTrue(upload.getTriggerAtMs() <= System.currentTimeMillis() + 5000);
    open(statistics, "joke");
    open(statistics, "joke");

    fire(upload);
    // the next upload is set a day later once this one is done
    ShadowAlarmManager.ScheduledAlarm next = awaitAlarm(StatisticsService.ACTION, upload.getTriggerAtMs());
    assertTrue(next.getTriggerAtMs() > System.currentTimeMillis() + DAY - 60000);
    assertEquals(2, uploadedCount("joke"));

    open(statistics, "joke");
    fire(next);
    awaitAlarm(StatisticsService.ACTION, next.getTriggerAtMs());
    assertEquals(3, uploadedCount("joke"));

    // a cancelled task loses its alarm, and a late alarm intent runs nothing
    Intent late = shadowOf(find(StatisticsService.ACTION).operation).getSavedIntent();
    TaskScheduler.getInstance(service).cancel(statistics);
    assertNull(find(StatisticsService.ACTION));
    device.app.startService(late);
    device.deliverStartedIntents();
    device.idle(300);
    assertNull(find(StatisticsService.ACTION));
  }

  @Test
  public void anUploadWhileOfflineStillSetsTheNextOne() throws Exception {
    service = device.startService();
    StatisticsService statistics = (StatisticsService) service.getService("statistics");
    ShadowAlarmManager.ScheduledAlarm upload = alarm(StatisticsService.ACTION);
    open(statistics, "joke");
    ConnectivityManager connectivity = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    shadowOf(connectivity).setActiveNetworkInfo(null);
    fire(upload);
    // the upload fails, and the next one is still set a day later; it sends what was kept
    ShadowAlarmManager.ScheduledAlarm next = awaitAlarm(StatisticsService.ACTION, upload.getTriggerAtMs());
    shadowOf(connectivity).setActiveNetworkInfo(network);
    assertTrue(next.getTriggerAtMs() > System.currentTimeMillis() + DAY - 60000);
    assertEquals(0, uploadedCount("joke"));
    fire(next);
    awaitAlarm(StatisticsService.ACTION, next.getTriggerAtMs());
    assertEquals(1, uploadedCount("joke"));
  }

  /** The person opens a shipped dialog, whose start state names its screen. */
  private void open(StatisticsService statistics, String dialog) {
    long before = statistics.getCounter(dialog);
    Intent intent = new Intent("com.jalrenix.app.action.START_DIALOG").setClass(device.app, Main.class)
        .putExtra("com.jalrenix.app.extra.DIALOG_NAME", dialog);
    if (device.mainController == null) {
      device.launchMain(intent);
    } else {
      device.mainController.newIntent(intent);
    }
    device.idleUntil(() -> statistics.getCounter(dialog) != before, 10000);
  }

  /** The system fires the alarm; its intent starts the service. */
  private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
    alarms.fireAlarm(alarm);
    device.deliverStartedIntents();
  }

  private ShadowAlarmManager.ScheduledAlarm find(String action) {
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
      if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
        return alarm;
      }
    }
    return null;
  }

  private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
    ShadowAlarmManager.ScheduledAlarm alarm = find(action);
    assertNotNull("no alarm for " + action, alarm);
    return alarm;
  }

  /** Waits for an alarm of action set later than the time given. */
  private ShadowAlarmManager.ScheduledAlarm awaitAlarm(String action, long after) {
    device.idleUntil(() -> find(action) != null && find(action).getTriggerAtMs() > after, 10000);
    return find(action);
  }

  /** The server's total of key, read through the app's own request layer. */
  private long uploadedCount(String key) throws Exception {
    Request read = new Request(RequestType.UPDATE_STATISTICS, "{\"statistics\":[]}".getBytes());
    JSONObject totals = ImageDownloader.getInstance(device.app).execute(read).getDataObject();
    return totals.optLong(key);
  }
}
