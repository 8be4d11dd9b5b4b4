package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.AdImage;
import com.flurry.android.FlurryAgent;
import com.flurry.android.Offer;
import com.getjar.sdk.GetJarPage;
import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.offerwall.getjar.TransactionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;
import java.util.concurrent.FutureTask;

/**
 * The offer walls of the shipped build, which configures GetJar, Tapjoy and SponsorPay, against the
 * backend and SDK stand-ins: the walls open and register, but nothing is earned unless the test's
 * own call buys.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallServiceTest {
  private final Device device = new Device();
  private BaseService offers;
  private Main main;

  @Before
  public void start() throws Exception {
    device.startBackend();
    offers = device.startService().getService("offerwall");
    main = device.launchMain();
  }

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void getJarRewardPageClosedWithoutBuyingIsCancelled() throws Exception {
    FutureTask<Object> flow = runFlow("launchOfferWall", null);
    assertEquals("CANCEL", flow.get());
    assertEquals(0, new TransactionStore(device.app).getPendingCount());
  }

  @Test
  public void getJarRefillBoughtStaysPendingUntilTheServerKnowsIt() throws Exception {
    BaseService wallet = device.service.getService("wallet");
    assertEquals(Boolean.TRUE, wallet.callMethod(main, null, "getGetJarCards", new Object[0]));
    GetJarPage.buyNext("tx-9");
    FutureTask<Object> flow = runFlow("showGetJarOfferWall", wallet.getVariable("getJarList.1"));
    // the backend was told of no GetJar transaction: the purchase is kept and the service, asked to
    // resend it, finds the server still without it and tries again in a quarter of an hour
    assertEquals("SERVER_REQUEST_FAILURE", flow.get());
    assertEquals("tx-9", new TransactionStore(device.app).getTransactions().get(0).getTransactionId());
    device.deliverStartedIntents();
    device.idleUntil(() -> retry() != null, 10000);
    long inMinutes = (retry().getTriggerAtMs() - System.currentTimeMillis()) / 60000;
    assertTrue("retry in " + inMinutes + " min", inMinutes >= 14 && inMinutes <= 15);
    assertEquals(1, new TransactionStore(device.app).getPendingCount());
    assertEquals("GET_JAR_FAILURE", offers.callMethod(main, null, "showGetJarOfferWall", new Object[] {"card"}));
  }

  @Test
  public void tapjoySponsorPayAndFlurryOffersRegisterButEarnNothing() throws Exception {
    for (String wall : new String[] {"GETJAR", "Tapjoy", "SPONSORPAY"}) {
      assertEquals(wall, Boolean.TRUE, call("isOfferwallEnabled", wall));
    }
    assertEquals(Boolean.FALSE, call("isOfferwallEnabled", "other"));
    assertEquals(Boolean.TRUE, call("showTapjoyOfferWall", null));
    assertEquals(Boolean.TRUE, call("showSponsorPayOfferWall", null));
    Intent wall = shadowOf(main).getNextStartedActivityForResult().intent;
    assertTrue(wall.getStringExtra("EXTRA_USERID_KEY").startsWith("sp"));
    assertTrue(((Map) wall.getSerializableExtra("EXTRA_KEYS_VALUES_MAP")).containsKey("pub0"));

    FlurryAgent.getAppCircle().addOffer(new Offer(7, "Game", "Play it", 199, new AdImage(new byte[] {1, 2, 3}, "image/png")));
    FlurryAgent.getAppCircle().addOffer(new Offer(8, "Free app", "Get it", 0, null));
    assertEquals(Boolean.TRUE, call("getOffers", null));
    assertEquals(Boolean.TRUE, call("nextFreeOffer", null));
    assertEquals("Free app $0", offers.getVariable("currentOffer.name") + " " + offers.getVariable("currentOffer.price"));
    assertEquals(Boolean.TRUE, call("nextOffer", null));
    assertEquals("Game $1.99", offers.getVariable("currentOffer.name") + " " + offers.getVariable("currentOffer.price"));
    assertEquals("data:image/png;base64,AQID", ((String) offers.getVariable("currentOffer.image")).trim());
    assertEquals(Boolean.FALSE, offers.getVariable("hasMore"));
    assertEquals(Boolean.TRUE, call("acceptCurrentOffer", null));
    // no network reports a completed offer; the batch is handed back to the wall
    assertEquals(Boolean.FALSE, call("checkOffers", null));
    assertEquals(Boolean.FALSE, call("getOffers", null));
  }

  /** The alarm that sends the pending purchases again. */
  private ShadowAlarmManager.ScheduledAlarm retry() {
    for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
      if ("com.jalrenix.app.service.ACTION_SEND_PENDING_TRANSACTIONS".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
        return alarm;
      }
    }
    return null;
  }

  private Object call(String action, Object arg) {
    return offers.callMethod(main, null, action, new Object[] {arg});
  }

  /**
   * Runs a GetJar flow on a script's thread; once it waits for the page's result, Main gets the
   * intent the flow started and shows the GetJar page.
   */
  private FutureTask<Object> runFlow(String action, Object arg) {
    FutureTask<Object> flow = new FutureTask<>(() -> call(action, arg));
    Thread thread = new Thread(flow);
    thread.setDaemon(true);
    thread.start();
    device.idleUntil(() -> thread.getState() == Thread.State.WAITING, 20000);
    Intent page = shadowOf(device.app).getNextStartedActivity();
    assertEquals("com.jalrenix.app.action.ACTION_SHOW_GET_JAR_REWARD_PAGE", page.getAction());
    device.mainController.newIntent(page);
    device.idleUntil(flow::isDone, 20000);
    return flow;
  }
}
