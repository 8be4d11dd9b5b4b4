package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.BillingServerStandIn;
import com.jalrenix.app.Device;
import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.statemachine.PreferenceStore;

import billingserver.BillingServer;

import net.wellevo.lib.BillingService;
import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.j;
import net.wellevo.lib.googleinappv3.GoogleActivitySupport;
import net.wellevo.lib.http.TransactionStorageAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;

/**
 * The wallet jobs a script reaches through the service "wallet", against the backend stand-in, the
 * Play billing stand-in and the billing server stand-in: all unpaid unless the test's own call pays.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletServiceTest {
  private final Device device = new Device();
  private final BillingServerStandIn play = new BillingServerStandIn();
  private BillingServer billing;
  private BaseService wallet;
  private BillingService relay;

  @Before
  public void start() throws Exception {
    device.startBackend();
    device.registerBinder(BillingServerStandIn.ACTION, "com.android.vending", play);
    relay = Robolectric.buildService(BillingService.class).create().get();
    // the app holds the permission the SMS way needs (config PAYMENT_METHOD1_PERMISSION), as its manifest asks
    shadowOf(device.app).grantPermissions("android.permission.SEND_SMS");
    wallet = device.startService().getService("wallet");
    // the billing server has a tariff Google and SMS can pay; the library's start syncs it
    billing = new BillingServer();
    billing.addSuperTariff("t1", "100 coins", "coins_100", 99, "USD");
    billing.addWay("t1", "sms", new JSONObject().put("amount", 399).put("currency", "USD"));
    billing.start();
    shadowOf(device.app.getPackageManager()).getInternalMutablePackageInfo(device.app.getPackageName())
        .applicationInfo.metaData.putString("net.wellevo.SERVER_URL", billing.getBaseUrl());
    j.a();
    device.idleUntil(() -> device.app.getSharedPreferences("update_time", 0).contains("super_tariffs"), 10000);
  }

  @After
  public void stop() {
    billing.stop();
    device.stop();
  }

  @Test
  public void cardListOffersTheMethodsOfEachCard() throws Exception {
    assertEquals(Boolean.TRUE, call("getPayCards"));
    assertEquals("100 coins", ((RefillCard) wallet.getVariable("list.1")).getDescription());
    assertEquals(399, wallet.getVariable("list.2.price"));
    wallet.setVariable("selectedCard", wallet.getVariable("list.2"));
    assertEquals(Set.of(PaymentMethod.PAYMENT_METHOD1, PaymentMethod.PAYMENT_METHOD2), Set.of(
        wallet.getVariable("paymentMethodsForSelectedCard.1"), wallet.getVariable("paymentMethodsForSelectedCard.2")));
    assertEquals("Google Play", ((ServiceCallbacks) wallet).formatValue("payment_method", PaymentMethod.PAYMENT_METHOD2));
    assertEquals(2L, ((RefillCard) call("getRefillCardById", 2L)).getId());
    assertNull(call("getRefillCardById", "2"));
    // a minimum payment drops the cheaper cards of one load
    wallet.setVariable("minPayment", 100);
    assertEquals(Boolean.TRUE, call("getPayCards"));
    assertEquals("500 coins", ((RefillCard) wallet.getVariable("list.1")).getDescription());
    assertNull(wallet.getVariable("minPayment"));
  }

  @Test
  public void payingByEachMethodEndsUnpaid() throws Exception {
    call("getPayCards");
    // SMS (card 2, at the synced tariff) and PayPal (card 1): registered with the backend, the library sends none
    wallet.setVariable("selectedCard", wallet.getVariable("list.2"));
    assertEquals(Boolean.TRUE, call("findSmsOffer"));
    wallet.setVariable("selectedPaymentMethod", PaymentMethod.PAYMENT_METHOD1);
    assertEquals(Boolean.FALSE, call("payWithSms"));
    wallet.setVariable("selectedCard", wallet.getVariable("list.1"));
    wallet.setVariable("selectedPaymentMethod", PaymentMethod.PAYMENT_METHOD3);
    assertEquals(Boolean.FALSE, call("payWithPaypal"));
    // Google: Play has nothing on sale, the purchase screen closes and the checkout is cancelled
    wallet.setVariable("selectedPaymentMethod", PaymentMethod.PAYMENT_METHOD2);
    FutureTask<Object> buyer = buy("payWithGoogle");
    openPurchaseScreen();
    device.idleUntil(() -> relayed() && buyer.isDone(), 20000);
    assertEquals(Boolean.FALSE, buyer.get());
    assertEquals("cancelled", wallet.getVariable("purchaseResult"));
    assertTrue(shadowOf(device.app).getBroadcastIntents().stream()
        .noneMatch(i -> "ProfileService.FIRST_PAYMENT_INTENT_ACTION".equals(i.getAction())));
  }

  @Test
  public void googlePurchasePaidByTheTestIsConfirmedAndConsumed() throws Exception {
    call("getPayCards");
    wallet.setVariable("selectedCard", wallet.getVariable("list.1"));
    wallet.setVariable("selectedPaymentMethod", wallet.getVariable("paymentMethodsForSelectedCard.1"));
    play.sell("coins_100", PendingIntent.getActivity(device.app, 0, new Intent("purchase"), PendingIntent.FLAG_IMMUTABLE));
    FutureTask<Object> buyer = buy("payWithGoogle");
    GoogleActivitySupport screen = openPurchaseScreen();
    // the test is the user who pays; its billing server confirms that order
    Intent paid = play.pay();
    JSONObject purchase = new JSONObject(paid.getStringExtra("INAPP_PURCHASE_DATA"));
    billing.answer(purchase.getString("orderId"), "confirmed");
    shadowOf(screen).callOnActivityResult(1001, Activity.RESULT_OK, paid);
    device.idleUntil(() -> relayed() && buyer.isDone() && owned().isEmpty(), 20000);
    assertEquals(Boolean.TRUE, buyer.get());
    assertEquals("ok", wallet.getVariable("purchaseResult"));
    // the backend's purchase token is the developer payload Play got
    assertTrue(purchase.getString("developerPayload").length() > 0);
    assertTrue(new TransactionStorageAdapter(device.app).findByTransactionId(purchase.getString("orderId"))
        .getStatus().isMoneyCharged());
    assertTrue(shadowOf(device.app).getBroadcastIntents().stream()
        .anyMatch(i -> "ProfileService.FIRST_PAYMENT_INTENT_ACTION".equals(i.getAction())));
  }

  @Test
  public void balanceAndHistoryShowWhatTheBackendHolds() throws Exception {
    assertEquals(LoadResult.EMPTY, call("getPaymentHistory"));
    assertEquals("", wallet.getVariable("paymentHistoryHtml"));
    device.backend.credit(PreferenceStore.getInstance(device.app).getString("USER_ID"), 30);
    assertEquals(Boolean.TRUE, call("updateBalance"));
    assertEquals("30", wallet.getVariable("balance"));
    assertEquals(Boolean.TRUE, call("has", 30));
    assertEquals(Boolean.FALSE, call("has", "31"));
    assertEquals(LoadResult.SUCCESS, call("getPaymentHistory"));
    String html = (String) wallet.getVariable("paymentHistoryHtml");
    assertTrue(html, html.matches("<tr><td>\\d\\d \\S+ \\d{4}</td><td>Refill</td><td>\\+ 30 coins</td></tr>\\s*"));
  }

  @Test
  public void rewardsAreRegisteredAndSubmittedUncharged() throws Exception {
    assertEquals(Boolean.TRUE, call("rewardCreate", "evening"));
    Long first = (Long) wallet.getVariable("rewardPurchaseId");
    // the backend never sees the charge: a success is not echoed, a failure is
    assertEquals(Boolean.FALSE, call("submitRewardSuccess", first));
    assertEquals(Boolean.TRUE, call("rewardCreate", "evening"));
    Long second = (Long) wallet.getVariable("rewardPurchaseId");
    assertEquals(Boolean.TRUE, call("submitRewardFall", String.valueOf(second)));
    assertEquals(Boolean.FALSE, call("submitRewardFall", second));
    assertEquals("NOT_FOUND", ((ErrorService) device.service.getService("errors")).getVariable("last"));
    assertEquals(Boolean.FALSE, call("rewardCreate", ""));
    assertEquals("EXECUTE_METOD_VAR_ERROR", ((ErrorService) device.service.getService("errors")).getVariable("last"));
    assertEquals(Boolean.FALSE, call("submitRewardSuccess", "x"));
  }

  private Object call(String method, Object... args) {
    return wallet.callMethod(null, null, method, args);
  }

  /** The script's pay call, on a thread of its own: it waits until the billing library reports. */
  private FutureTask<Object> buy(String method) {
    FutureTask<Object> buyer = new FutureTask<>(() -> call(method));
    Thread thread = new Thread(buyer);
    thread.setDaemon(true);
    thread.start();
    return buyer;
  }

  /** The system starts the library's purchase activity; it binds Play and asks for a buy intent. */
  private GoogleActivitySupport openPurchaseScreen() {
    Intent[] started = new Intent[1];
    device.idleUntil(() -> (started[0] = shadowOf(device.app).getNextStartedActivity()) != null
        && new ComponentName(device.app, GoogleActivitySupport.class).equals(started[0].getComponent()), 20000);
    GoogleActivitySupport screen = Robolectric.buildActivity(GoogleActivitySupport.class, started[0]).setup().get();
    device.idle(200);
    return screen;
  }

  /** Delivers the intents the library started for BillingService, as the system does; always true. */
  private boolean relayed() {
    Intent intent;
    while ((intent = shadowOf(device.app).getNextStartedService()) != null) {
      if (new ComponentName(device.app, BillingService.class).equals(intent.getComponent())) {
        relay.onStartCommand(intent, 0, 1);
      }
    }
    return true;
  }

  private List<String> owned() {
    return play.getPurchases(3, device.app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
  }
}
