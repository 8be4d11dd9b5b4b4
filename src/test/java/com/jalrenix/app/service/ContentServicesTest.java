/*
 * Exercises the services that feed media, web pages, package events, skill installs and
 * notifications to the screen and to skills. Each test starts the backend and the service, then
 * waits for the "news" dialog that the package and learning tests attach to. Robolectric only
 * records started services, broadcasts and activities, so the tests deliver them by hand. The
 * player test binds MediaPlayerService itself and feeds it the player's start intents. The package
 * tests call PackageReceiver directly, then deliver the intents it starts and wait until the app
 * service has handled each one.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.webkit.WebView;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.MediaPlayerBinder;
import com.jalrenix.app.MediaPlayerService;
import com.jalrenix.app.notifications.NotificationHelper;
import com.jalrenix.app.notifications.TaskNotification;
import com.jalrenix.app.push.PushType;
import com.jalrenix.app.service.apps.PackageReceiver;
import com.jalrenix.app.skills.Skill;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.tasks.Task;
import com.jalrenix.app.skills.tasks.TaskDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The services that hand content to the screen and to skills: media, web apps,
 * installed packages, skills to learn or install, push notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentServicesTest {
  private Device device;
  private MAssistantService service;

  @Before
  public void start() throws Exception {
    device = new Device();
    device.startBackend();
    service = device.startService();
    // Waits up to ten seconds for the news dialog to load.
    device.idleUntil(() -> service.getDialog("news") != null, 10000);
  }

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void playerPlaysThroughMediaPlayerService() {
    MediaPlayer player = (MediaPlayer) service.getService("player");
    AtomicReference<MediaPlayerService> bound = new AtomicReference<MediaPlayerService>();
    // Binds MediaPlayerService with BIND_AUTO_CREATE to reach its instance through the binder; the
    // AtomicReference carries it out of the callback to the test thread.
    device.app.bindService(new Intent(device.app, MediaPlayerService.class), new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
        bound.set(((MediaPlayerBinder) binder).getService());
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
      }
    }, Context.BIND_AUTO_CREATE);
    device.idleUntil(() -> bound.get() != null, 5000);
    List<String> states = new ArrayList<String>();
    // The listener records "state url" strings, so the first entry after play must read "playing "
    // followed by the URL.
    player.setListener((state, url) -> states.add(state + " " + url));

    String url = device.backend.getBaseUrl() + "files/radio.mp3";
    // Gives Robolectric's shadow player a 60-second track with no preparation delay for this URL,
    // so it can prepare that source.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
    player.play(url);
    // play only sends a start request; deliverTo hands it to the bound service, and the test then
    // waits for the status to turn "playing".
    deliverTo(bound.get());
    device.idleUntil(() -> "playing".equals(player.getStatus()), 5000);
    assertEquals("playing " + url, states.get(0));
    player.stop();
    deliverTo(bound.get());
    // Unlike play, stop is checked right after delivery without waiting.
    assertEquals("stopped", player.getStatus());
  }

  @Test
  public void webserviceOpensTheWebAppInMainAndWaitsForThePage() throws Exception {
    Main main = device.launchMain();
    WebView view = (WebView) main.findViewById(R.id.entertainment_webview);
    AtomicReference<Object> loaded = new AtomicReference<Object>();
    // loadWebApp blocks until the page finishes, so it runs on its own thread while the test idles
    // the main looper and then finishes the page.
    Thread dialog = new Thread(() -> loaded.set(service.getService("webservice")
        .callMethod(main, null, "loadWebApp", new Object[] {"http://127.0.0.1/game.html"})));
    dialog.start();
    device.idleUntil(() -> shadowOf(view).getLastLoadedUrl() != null, 5000);
    assertEquals("http://127.0.0.1/game.html", shadowOf(view).getLastLoadedUrl());
    // A null result shows the call has not returned while the page is still loading.
    assertNull(loaded.get()); // the script waits for the page
    // Finishing the page through Main's entertainment client releases the waiting call, which then
    // returns TRUE within the five-second join.
    main.getEntertainmentClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    dialog.join(5000);
    assertEquals(Boolean.TRUE, loaded.get());
  }

  @Test
  public void appServiceFollowsInstalledPackages() {
    BaseService app = service.getService("app");
    assertEquals(Boolean.TRUE, app.callMethod(null, null, "findInstalledPackages", new Object[] {"com.jalrenix"}));
    // Only the app's own package matches the prefix, and the installedPackages variable formats as
    // a bracketed list.
    assertEquals("[com.jalrenix.voice]", ResponseFormatter.format(service, "{app.installedPackages}"));
    assertEquals(Boolean.FALSE, app.callMethod(null, null, "hasFeature", new Object[] {"android.hardware.nfc"}));

    // a skill task that runs when its package is installed opens its dialog
    TaskDefinition definition = new TaskDefinition();
    definition.setName("gameInstalled");
    definition.setType(PushType.APP_INSTALLED);
    definition.setTag("com.example.game");
    definition.setEnabled(true);
    // No other registration call follows, so building the Task is enough to make the news dialog
    // respond to an install of the tagged package.
    new Task(service, (Skill) SkillManager.getInstance(service).getSkill("news"), definition, service.getDialog("news"));

    packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
    packageChanged(Intent.ACTION_PACKAGE_REMOVED, "com.example.game");
    device.idle(200);
    // Neither adding another package nor removing the tagged one starts anything within 200 ms.
    assertNull(shadowOf(device.app).getNextStartedActivity());
    packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.game");
    device.idleUntil(() -> shadowOf(device.app).peekNextStartedActivity() != null, 5000);
    Intent started = shadowOf(device.app).getNextStartedActivity();
    assertEquals("com.jalrenix.app.action.START_DIALOG", started.getAction());
    // The started intent names the dialog of the task that matched the installed package.
    assertEquals("news", started.getStringExtra("com.jalrenix.app.extra.DIALOG_NAME"));
    // an upgrade (removed and added again, replacing) runs nothing
    packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
    Intent upgrade = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
    // EXTRA_REPLACING set to true marks the add as an upgrade, which must neither start the dialog
    // nor change triggeredPackageName.
    new PackageReceiver().onReceive(device.app, upgrade.putExtra(Intent.EXTRA_REPLACING, true));
    device.deliverStartedIntents();
    device.idle(300);
    assertEquals("com.example.other", app.getVariable("triggeredPackageName"));
    assertNull(shadowOf(device.app).getNextStartedActivity());
  }

  @Test
  public void learningSkillsAndNotificationsNameWhatTheyAreAbout() {
    // the user taps the notification of a learned skill
    VariableStore.getInstance(service).setValue("news.informed", Boolean.TRUE);
    // The intent has the shape of a tapped learned-skill notification, and the learning service
    // takes the skill id from its extra to fill skillTitle and skillDescription.
    service.onStartCommand(new Intent("com.jalrenix.app.ACTION_LEARNING").addCategory("MAssistantService.CATEGORY_MAIN")
        .addCategory("com.jalrenix.app.SKILL_LEARNED")
        .putExtra("com.jalrenix.app.extra.EXTRA_LEARNED_SKILL_ID", "news").setClass(service, MAssistantService.class), 0, 60);
    assertEquals("News: The latest headlines",
        ResponseFormatter.format(service, "{learning.skillTitle}: {learning.skillDescription}"));
    service.getService("learning").setVariable("learned", "true");
    assertFalse(SkillManager.getInstance(service).getSkill("news").isInformed());

    SkillsService skills = (SkillsService) service.getService("skills");
    skills.install(SkillManager.getInstance(service).getSkill("weather"));
    assertEquals("weather", skills.getVariable("skillId"));
    Intent download = null;
    // Drains every started service and keeps the last one with the download action; install must
    // have asked for a forced update.
    for (Intent i; (i = shadowOf(device.app).getNextStartedService()) != null;) {
      download = "SkillsService.ACTION_DOWNLOAD_SKILLS_UPDATES".equals(i.getAction()) ? i : download;
    }
    assertTrue(download.getBooleanExtra("extra_force_update", false));
    assertEquals(Boolean.TRUE, skills.callMethod(null, null, "update", new Object[0]));

    BaseService notifications = service.getService("notifications");
    assertEquals(Boolean.FALSE, notifications.getVariable("has"));
    // A notification with id 77 sets has to TRUE, and handling the push with the same id clears
    // it.
    NotificationHelper.getInstance(service).add(new TaskNotification("com.jalrenix.app.task.test", 77));
    assertEquals(Boolean.TRUE, notifications.getVariable("has"));
    ((NotificationManager) notifications).handlePushNotification(77);
    assertEquals(Boolean.FALSE, notifications.getVariable("has"));
  }

  /** The system delivers its package broadcast to PackageReceiver, which hands it on to the service. */
  private void packageChanged(String action, String pkg) {
    new PackageReceiver().onReceive(device.app, new Intent(action, Uri.parse("package:" + pkg)));
    device.deliverStartedIntents();
    // Returns only once the app service has recorded this package, so two calls in a row with the
    // same name would not wait; the tests alternate package names for that reason.
    device.idleUntil(() -> pkg.equals(service.getService("app").getVariable("triggeredPackageName")), 5000);
  }

  /** The system delivers the player's start request to MediaPlayerService. */
  private void deliverTo(MediaPlayerService player) {
    // Drains every started service but passes only those aimed at MediaPlayerService to it; the
    // others are dropped.
    for (Intent i; (i = shadowOf(device.app).getNextStartedService()) != null;) {
      if (i.getComponent() != null && MediaPlayerService.class.getName().equals(i.getComponent().getClassName())) {
        player.onStartCommand(i, 0, 1);
      }
    }
    device.idle(100);
  }
}
