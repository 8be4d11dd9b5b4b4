package net.wellevo.lib;

import android.content.Context;
import android.util.Log;

import net.wellevo.lib.exception.BillingException;
import net.wellevo.lib.exception.PromotionIdException;

/**
 * Set-up of the billing library: the application passes its promotion code (the manual
 * PROMOTION_ID) and context; j.a() then starts the background restore and tariff sync. Also the
 * library's log.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private static volatile Context appContext;

    public BillingClient(String promotionId, Context context) throws BillingException {
        if (promotionId == null || promotionId.trim().length() == 0) {
            throw new PromotionIdException("Promotion code is empty");
        }
        BillingConfig.manualPromotionId = promotionId;
        appContext = context.getApplicationContext();
        // fails when the manifest configures PROMOTION_ID as well
        new BillingConfig(appContext).getPromotionId();
    }

    static Context getContext() {
        return appContext;
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logMessage(Context context, String message) {
        if (DebugFlags.isVerbose()) {
            Log.i(TAG, message);
        }
    }
}
