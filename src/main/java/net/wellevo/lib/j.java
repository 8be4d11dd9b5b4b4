package net.wellevo.lib;

import android.content.Context;

import net.wellevo.lib.exception.BillingException;
import net.wellevo.lib.exception.ErrorCode;

/**
 * Library start: a() restores earlier transactions and syncs tariffs in the background, a(boolean)
 * switches test mode (test billing server and log).
 */
public final class j {

    public static void a() throws BillingException {
        Context context = BillingClient.getContext();
        if (context == null) {
            throw new BillingException(ErrorCode.CONFIGURATION_ERROR, "BillingClient is not created");
        }
        new TransactionInitializer(context);
    }

    public static void a(boolean testMode) {
        DebugFlags.setVerbose(testMode);
    }
}
