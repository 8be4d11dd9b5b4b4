/*
 * Runs one Robolectric test of the billing start, with a Play binder registered on the device and
 * a local billing HTTP server. The test first leaves a Play purchase paid but undelivered by
 * destroying its purchase screen. It then seeds the billing server with an older transaction, a
 * confirmation for that order and two tariffs, and points the app's SERVER_URL metadata at the
 * server before calling j.a(). Started services are fed to a BillingService until the listener,
 * the transaction store and the tariff timestamp all show results. The checks cover confirmation,
 * consumption on Play, the stored transactions and the payment methods per card.
 */
package net.wellevo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.BillingServerStandIn;
import com.jalrenix.app.Device;
import com.jalrenix.app.account.billing.PaymentManager;
import com.jalrenix.app.account.billing.model.RefillCard;

import billingserver.BillingServer;

import net.wellevo.lib.googleinappv3.GoogleActivitySupport;
import net.wellevo.lib.http.TransactionEntry;
import net.wellevo.lib.http.TransactionStorageAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The billing library's start (j.a(), as the application runs it): the transactions of Play and of
 * the billing server are restored, a restored purchase is confirmed and consumed, and the tariffs
 * are synced, against the stand-ins of Play and of the billing server.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingLibraryTest {
  private final Device device = new Device();
  private final BillingServer billing = new BillingServer();
  private final BillingServerStandIn play = new BillingServerStandIn();

  public BillingLibraryTest() throws Exception {
  }

  @After
  public void stop() {
    // @After runs even when the test fails, so both servers are shut down between tests.
    billing.stop();
    device.stop();
  }

  @Test
  public void startRestoresTransactionsConfirmsThemAndSyncsTariffs() throws Exception {
    device.startBackend();
    // Registered for the Play package, so the app's billing bind intent for this action resolves
    // to the play object.
    device.registerBinder(BillingServerStandIn.ACTION, "com.android.vending", play);
    List<String> events = new ArrayList<>();
    // Each listener call adds one "state orderId payload" string, and the final check expects
    // exactly one.
    PurchaseListener listener = (method, state, orderId, payload) -> events.add(state + " " + orderId + " " + payload);
    // Robolectric only records started services, so the polling loop below hands each recorded
    // intent to this instance itself.
    BillingService relay = Robolectric.buildService(BillingService.class).create().get();

    // a Google purchase paid on Play whose result never reached the app (it was closed on the screen)
    play.sell("coins_100", PendingIntent.getActivity(device.app, 0, new Intent("purchase"), PendingIntent.FLAG_IMMUTABLE));
    // The started activities are drained until the purchase screen appears, since other activities
    // can be queued before it.
    new i(listener, device.app).a("coins_100", "100 coins", "payload-1");
    Intent started;
    do {
      started = shadowOf(device.app).getNextStartedActivity();
    } while (!new ComponentName(device.app, GoogleActivitySupport.class).equals(started.getComponent()));
    ActivityController<GoogleActivitySupport> screen = Robolectric.buildActivity(GoogleActivitySupport.class, started).setup();
    device.idle(200);
    // The order id is read from the paid result's INAPP_PURCHASE_DATA JSON and keys the server
    // answer and the later lookups.
    String orderId = new JSONObject(play.pay().getStringExtra("INAPP_PURCHASE_DATA")).getString("orderId");
    // Destroying the screen before it receives the result leaves a paid purchase that the start
    // has to find again.
    screen.destroy();

    // the billing server knows an earlier purchase, confirms the paid order and has a Google tariff
    billing.addTransaction("server.1", "coins_500", "meta", "2020-01-02 03:04:05", true);
    // The billing server answers "confirmed" for this order, which is what the listener is
    // expected to report.
    billing.answer(orderId, "confirmed");
    billing.addSuperTariff("t1", "100 coins", "coins_100", 99, "USD");
    billing.addWay("t1", "paypal", new JSONObject().put("enabled", true));
    billing.addSuperTariff("t2", "500 coins", "coins_500", 399, "USD");
    billing.addWay("t2", "amazon", new JSONObject().put("enabled", true));
    billing.addWay("t2", "samsung", new JSONObject().put("enabled", true));
    billing.addWay("t2", "sms", new JSONObject().put("amount", 399).put("currency", "USD"));
    billing.start();
    // The URL goes into the package's manifest metadata before j.a(), so it is present when the
    // start reads it.
    shadowOf(device.app.getPackageManager()).getInternalMutablePackageInfo(device.app.getPackageName())
        .applicationInfo.metaData.putString("net.wellevo.SERVER_URL", billing.getBaseUrl());
    j.a();

    TransactionStorageAdapter transactions = new TransactionStorageAdapter(device.app);
    device.idleUntil(() -> {
      Intent intent;
      // The queue is drained on every poll, because handling one intent can start further
      // services.
      while ((intent = shadowOf(device.app).getNextStartedService()) != null) {
        relay.onStartCommand(intent, 0, 1);
      }
      // All three must hold: a listener event, the server's transaction stored locally, and a
      // recorded super_tariffs update time.
      return !events.isEmpty() && transactions.findByTransactionId("server.1") != null
          && device.app.getSharedPreferences("update_time", 0).contains("super_tariffs");
    }, 20000);
    assertEquals("[PURCHASE_CONFIRMED " + orderId + " payload-1]", events.toString());
    // An empty purchase list from Play shows the restored purchase was consumed.
    assertTrue(play.getPurchases(3, device.app.getPackageName(), "inapp", null)
        .getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
    for (String id : new String[] {orderId, "server.1"}) {
      TransactionEntry entry = transactions.findByTransactionId(id);
      assertEquals(PaymentMethod.PAYMENT_METHOD2, entry.getStatus().getPaymentMethod());
      assertTrue(entry.getStatus().isMoneyCharged());
    }

    // the synced tariffs make each way pay the wallet's cards that carry it
    PaymentManager payments = new PaymentManager(device.app, false);
    List cards = payments.getAvailablePaymentMethods();
    assertEquals(2, cards.size());
    // The lists are compared as sets, so the order of methods per card is not checked, only the
    // card order.
    assertEquals(Set.of(PaymentMethod.PAYMENT_METHOD2, PaymentMethod.PAYMENT_METHOD3),
        new HashSet<>(payments.getMethodsForCard((RefillCard) cards.get(0))));
    assertEquals(Set.of(PaymentMethod.PAYMENT_METHOD2, PaymentMethod.PAYMENT_METHOD4, PaymentMethod.PAYMENT_METHOD5),
        new HashSet<>(payments.getMethodsForCard((RefillCard) cards.get(1))));
  }
}
