/*
 * Updates the local transaction store for one payment method. Each method opens a new
 * TransactionStorageAdapter on the context, looks the record up by order or transaction ID, and
 * then inserts or flags it. Missing records are logged through BillingClient.logMessage rather
 * than raised as errors, except in saveTransaction, which inserts a new row instead.
 */
package net.wellevo.lib;

import android.content.Context;

import net.wellevo.lib.http.TransactionEntry;
import net.wellevo.lib.http.TransactionStorageAdapter;

public final class TransactionRecorder {
    private Context context;
    private PaymentMethod paymentMethod;

    public TransactionRecorder(Context context, PaymentMethod paymentMethod) {
        this.context = context;
        this.paymentMethod = paymentMethod;
    }

    /**
     * Safe to repeat for one order ID: an existing record's ID is returned, narrowed to int and
     * then boxed as Long. Otherwise a row is inserted with its five boolean arguments false and a
     * null last argument, and the new row ID is returned.
     */
    public final Long saveTransaction(String orderId, String developerPayload, String walletId) {
        String message = "saveTransactionToDatabase for " + orderId;

        TransactionStorageAdapter adapter = new TransactionStorageAdapter(context);

        TransactionEntry entry = adapter.findByTransactionId(orderId);

        if (entry != null) {
            return Long.valueOf(entry.getId().intValue());
        }

        long newPurchaseId = adapter.insertTransaction(paymentMethod, orderId, walletId,
                developerPayload, false, false, false,
                false, false, null);

        return newPurchaseId;
    }

    /**
     * Passes both booleans unchanged to markInformed on the record found by transactionId; an
     * unknown ID is only logged.
     */
    public final void markApplicationInformed(String transactionId, boolean informServer,
                                        boolean developerResult) {
        TransactionStorageAdapter adapter = new TransactionStorageAdapter(context);

        TransactionEntry entry = adapter.findByTransactionId(transactionId);

        if (entry != null) {
            adapter.markInformed(entry.getId().intValue(), informServer, developerResult);
        } else {
            String message = "InAppBillingManagerImpl.setApplicationInformed for " + paymentMethod +
                ": record with transactionId " + transactionId + " not found";

            BillingClient.logMessage(context, message);
        }
    }

    /**
     * Returns true only when the record was already marked as charged. A first-time mark and a
     * missing record both return false, so callers can tell a repeat from a new charge.
     */
    public final boolean markMoneyCharged(String transactionId) {
        TransactionStorageAdapter adapter = new TransactionStorageAdapter(context);

        TransactionEntry entry = adapter.findByTransactionId(transactionId);

        if (entry != null) {
            if(entry.getStatus().isMoneyCharged()) {
                return true;
            }

            adapter.markMoneyCharged(entry.getId().intValue());
        } else {
            String s = "InAppBillingManagerImpl.setMoneyCharged for " + paymentMethod +
                ": record with transactionId " + transactionId + " not found";
            BillingClient.logMessage(context, s);
        }

        return false;
    }

    /**
     * Sets the record's monetization-server flag, and also its application-server flag when stat
     * is true; for example, stat false leaves the latter as it was. A found record whose ID is
     * null is logged rather than updated.
     */
    public final void markServerInformed(String orderId, boolean clientMonetizationServer,
            boolean stat) {
        TransactionStorageAdapter adapter = new TransactionStorageAdapter(context);
        TransactionEntry entry = adapter.findByTransactionId(orderId);
        String message;

        if (entry != null) {
            Integer entryId = entry.getId();

            adapter = new TransactionStorageAdapter(context);

            if (entryId != null) {
                adapter.markMonetizationServerInformed((long) entryId.intValue());
                if(stat) {
                    adapter.markApplicationServerInformed(entryId.intValue());
                }
            } else {
                message = "InAppBillingManagerImpl.setServerInformed: record with id " 
                        + entryId + " not found";
                BillingClient.logMessage(context, message);
            }
        } else {
            message = "InAppBillingManagerImpl.setServerInformed: record with order id " 
            + orderId + " not found";
            BillingClient.logMessage(context, message);
        }
    }
}
