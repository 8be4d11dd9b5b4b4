package net.wellevo.lib;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import net.wellevo.lib.donate.DonateDatabase;
import net.wellevo.lib.exception.BillingException;
import net.wellevo.lib.exception.ErrorCode;
import net.wellevo.lib.googleinappv3.InAppPurchaser;

/**
 * The billing client an application builds with its purchase listener. Google in-app purchases go
 * through InAppPurchaser; the library carries out no PayPal, Samsung, Amazon or SMS payment, so
 * those entry points refuse. Events reach the listener later, through BillingService.
 */
public final class i {
    private static volatile Context appContext;
    private final InAppPurchaser purchaser;
    private volatile PurchaseListener listener;

    public i(PurchaseListener aListener, Context context) throws BillingException {
        if (aListener == null) {
            throw new BillingException(ErrorCode.UNREGISTERED_LISTENER, "Purchase listener is null");
        }
        appContext = context.getApplicationContext();
        purchaser = new InAppPurchaser(appContext, aListener);
        listener = aListener;
    }

    /**
     * A fresh set of the methods the billing server's synced tariffs carry: Google in-app, PayPal,
     * Amazon or Samsung when a super tariff is payable that way, SMS when an SMS tariff is stored.
     */
    public final Set<PaymentMethod> a() {
        Set<PaymentMethod> methods = new HashSet<PaymentMethod>();
        DonateDatabase database = new DonateDatabase(appContext);
        try {
            if (database.hasTariff("google")) {
                methods.add(PaymentMethod.PAYMENT_METHOD2);
            }
            if (database.hasTariff("paypal")) {
                methods.add(PaymentMethod.PAYMENT_METHOD3);
            }
            if (database.hasTariff("amazon")) {
                methods.add(PaymentMethod.PAYMENT_METHOD4);
            }
            if (database.hasTariff("samsung")) {
                methods.add(PaymentMethod.PAYMENT_METHOD5);
            }
            if (database.findTariff() != null) {
                methods.add(PaymentMethod.PAYMENT_METHOD1);
            }
        } finally {
            database.close();
        }
        return methods;
    }

    /**
     * Unregisters the listener; later purchases are refused.
     */
    public final void a(PurchaseListener aListener) {
        if (listener == aListener) {
            listener = null;
            BillingService.setListener(null);
        }
    }

    /**
     * Opens the Google purchase screen for the sku; the outcome is reported to the listener.
     */
    public final void a(String sku, String productName, String developerPayload, Activity activity) throws BillingException {
        if (listener == null) {
            throw new BillingException(ErrorCode.UNREGISTERED_LISTENER, "Purchase listener is released");
        }
        purchaser.launchPurchase(sku, productName, developerPayload, activity);
    }

    public final void a(String sku, String productName, String developerPayload) throws BillingException {
        a(sku, productName, developerPayload, null);
    }

    public static void c() throws BillingException {
        throw new BillingException(ErrorCode.METHOD_IS_NOT_SUPPORTED, "PayPal payments are not supported");
    }

    public static void d() throws BillingException {
        throw new BillingException(ErrorCode.METHOD_IS_NOT_SUPPORTED, "Samsung payments are not supported");
    }

    public static void e() throws BillingException {
        throw new BillingException(ErrorCode.METHOD_IS_NOT_SUPPORTED, "Amazon payments are not supported");
    }

    public static void f() throws BillingException {
        throw new BillingException(ErrorCode.METHOD_IS_NOT_SUPPORTED, "SMS payments are not supported");
    }

    /**
     * The stored SMS tariff, or null when the library holds none (or was never created).
     */
    public static o g() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        DonateDatabase database = new DonateDatabase(context);
        try {
            return database.findTariff();
        } finally {
            database.close();
        }
    }
}
