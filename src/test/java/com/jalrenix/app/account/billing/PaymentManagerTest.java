package com.jalrenix.app.account.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.jalrenix.app.Device;
import com.jalrenix.app.account.billing.model.PaymentException;
import com.jalrenix.app.account.billing.model.RefillCard;

import net.wellevo.lib.BillingService;
import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.PaymentState;
import net.wellevo.lib.googleinappv3.GoogleActivitySupport;
import net.wellevo.lib.googleinappv3.PurchaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;

/** PaymentManager's branches: no billing client or method, and which events of the library end a checkout. */
@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
  private final Device device = new Device();

  @Before
  public void start() throws Exception {
    device.startBackend();
  }

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void withoutBillingClientNothingIsOfferedOrPaid() throws Exception {
    // the promotion id configured in the manifest as well as by the app: the library refuses to start
    shadowOf(device.app.getPackageManager()).getInternalMutablePackageInfo(device.app.getPackageName())
        .applicationInfo.metaData.putString("net.wellevo.PROMOTION_ID", "promo");
    PaymentManager payments = new PaymentManager(device.app, true);
    payments.setExtraMethodEnabled(true);
    assertTrue(payments.getAvailablePaymentMethods().isEmpty());
    RefillCard card = payments.getWallet().fetchRefillCards()[0];
    assertTrue(payments.getMethodsForCard(card).isEmpty());
    try {
      payments.startPayment(null, card, PaymentMethod.PAYMENT_METHOD2);
      fail("paid without billing");
    } catch (PaymentException expected) {
    }
  }

  @Test
  public void checkoutEndsOnlyOnAFinalStateAndNotAfterRelease() throws Exception {
    PaymentManager payments = new PaymentManager(device.app, false);
    // no synced tariff makes a method payable: no card is offered until the app's setting adds Google
    assertTrue(payments.getAvailablePaymentMethods().isEmpty());
    payments.setExtraMethodEnabled(true);
    RefillCard card = (RefillCard) payments.getAvailablePaymentMethods().get(0);
    FutureTask<PaymentResult> buyer = new FutureTask<>(() -> payments.startPayment(null, card, PaymentMethod.PAYMENT_METHOD2));
    Thread thread = new Thread(buyer);
    thread.setDaemon(true);
    thread.start();
    // the checkout waits once the library has opened its purchase screen
    device.idleUntil(() -> {
      Intent started = shadowOf(device.app).getNextStartedActivity();
      return started != null && new ComponentName(device.app, GoogleActivitySupport.class).equals(started.getComponent());
    }, 10000);
    // the library's reports, as BillingService relays them: charged is not final, the confirmation timeout is
    BillingService relay = Robolectric.buildService(BillingService.class).create().get();
    PurchaseInfo purchase = new PurchaseInfo("{\"orderId\":\"o.1\",\"developerPayload\":\"p\"}", "");
    relay.onStartCommand(new Intent("wellevo.MONEY_CHARGED").putExtra("purchase", purchase)
        .putExtra("paymentState", PaymentState.MONEY_CHARGED.ordinal()), 0, 1);
    device.idle(300);
    assertFalse(buyer.isDone());
    relay.onStartCommand(new Intent("wellevo.NOTIFIED_SDK_SERVER").putExtra("purchase", purchase)
        .putExtra("paymentState", PaymentState.UNABLE_TO_RECEIVE_CONFIRM.ordinal()), 0, 2);
    device.idleUntil(buyer::isDone, 5000);
    assertEquals(PaymentResult.CONFIRMATION_ERROR, buyer.get());

    payments.release();
    try {
      payments.startPayment(null, card, PaymentMethod.PAYMENT_METHOD2);
      fail("paid after release");
    } catch (PaymentException expected) {
    }
  }
}
