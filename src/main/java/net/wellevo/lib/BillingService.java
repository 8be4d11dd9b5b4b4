/*
 * Receives purchase-outcome intents and forwards them to one process-wide PurchaseListener held
 * through a static weak reference; if that listener has been collected, the event is skipped.
 * Three actions are handled: money charged, cancelled and SDK server notified. The first and last
 * also mark the order in the local transaction store as reported to the app, using opposite flag
 * pairs. Binding is not offered, because onBind returns null.
 */
package net.wellevo.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.WeakReference;

import net.wellevo.lib.googleinappv3.PurchaseInfo;

public class BillingService extends Service {
    /**
     * Starts empty; setListener replaces it, so only the most recently set listener is called.
     */
    private static WeakReference<PurchaseListener> listenerRef = new WeakReference<PurchaseListener>(null);

    /**
     * Shared count of constructed services. Each new object takes the current value as its
     * instanceNumber, so the third one created gets 2.
     */
    private static int instanceCounter = 0;
    private int instanceNumber = 0;

    public BillingService() {
        super();
        instanceNumber = instanceCounter;
        instanceCounter++;

        String message = "instanceCounter=" + instanceNumber;
    }

    public static void setListener(PurchaseListener listener) {
        BillingService.listenerRef = new WeakReference<PurchaseListener>(listener);
    }

    @Override
    public void onCreate() {
    }

    /**
     * Each branch reads paymentState as an ordinal into PaymentState.values(), using index 0 when
     * the extra is missing. An out-of-range value throws, and the outer catch drops the intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                String action = intent.getAction();
                String message = "BillingService onStart action: " + action;

                if ("wellevo.MONEY_CHARGED".equals(action)) {
                    PurchaseInfo info = (PurchaseInfo) intent.getSerializableExtra("purchase");

                    PaymentState paymentState = PaymentState.values()[intent.getIntExtra("paymentState", 0)];

                    PurchaseListener listener = listenerRef.get();

                    if (listener != null) {
                        try {
                            listener.onPurchaseResult(PaymentMethod.PAYMENT_METHOD2, paymentState,
                                    info.getOrderId(), info.getDeveloperPayload());

                            // The record is only updated when the order has an ID. This branch
                            // passes informServer true and developerResult false, while the
                            // server-notified branch passes false and true.
                            if (info.getOrderId() != null) {
                                TransactionRecorder recorder = new TransactionRecorder(getApplicationContext(), 
                                        PaymentMethod.PAYMENT_METHOD2);

                                recorder.markApplicationInformed(info.getOrderId(), true, false);
                            }
                        } catch (Exception e) {
                            message = "InApp, listener.onPurchaseEventReceive for " + paymentState
                                    + " for order id: " + info.getOrderId() + ": " + e.toString();
                        }
                    }
                } else if ("ACTION_CANCELLED".equals(action)) {
                    // Cancellation reads no purchase extra, so the listener gets a null order ID
                    // and payload and no record is touched.
                    PurchaseListener listener = listenerRef.get();

                    PaymentState paymentState = PaymentState.values()[intent.getIntExtra("paymentState", 0)];

                    if (listener != null) {
                        try {
                            listener.onPurchaseResult(PaymentMethod.PAYMENT_METHOD2, paymentState, null, null);
                        } catch (Exception e) {
                            message = "InApp, listener.onPurchaseEventReceive for " + paymentState;
                        }
                    }

                } else if ("wellevo.NOTIFIED_SDK_SERVER".equals(action)) {
                    PurchaseInfo info = (PurchaseInfo) intent.getSerializableExtra("purchase");

                    PaymentState paymentState = PaymentState.values()[intent.getIntExtra("paymentState", 0)];

                    message = "paymentState=" + paymentState;

                    PurchaseListener listener = listenerRef.get();

                    if (listener != null) {
                        try {
                            listener.onPurchaseResult(PaymentMethod.PAYMENT_METHOD2, paymentState,
                                    info.getOrderId(), info.getDeveloperPayload());

                            if (info.getOrderId() != null) {
                                TransactionRecorder recorder = new TransactionRecorder(getApplicationContext(), 
                                        PaymentMethod.PAYMENT_METHOD2);

                                recorder.markApplicationInformed(info.getOrderId(), false, true);
                            }
                        } catch (Exception e) {
                            message = "InApp, listener.onPurchaseEventReceive for " + paymentState 
                                    + " for order id: " + info.getOrderId() + ": " + e.toString();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        // START_STICKY lets the system restart the service after it is killed, and such a restart
        // can deliver a null intent, which the check at the top ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
