/*
 * Drives the GetJar reward and refill flows. Each flow starts the reward page of the Main activity
 * and blocks on a RewardsReceiver until that page reports back. It then stores any purchase
 * locally through TransactionStore, registers it with the server, and removes it once registered.
 * Purchases whose registration failed stay stored, and syncPendingPurchases retries them by
 * walking the whole store. checkGetJarEnabled asks the server whether the option should be shown.
 * The flows and the sync share the retryPending flag: each clears it on entry and sets it only
 * when a registration fails while the network check reports no connection.
 */
package com.jalrenix.app.offerwall.getjar;

import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.Main;
import com.jalrenix.app.account.billing.model.Offer2;
import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.api.ErrorResult;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.protocol.ErrorCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the get jar flow.
 */
public class GetJarController {
    private static final String TAG = GetJarController.class.getSimpleName();

    /**
     * Local, persistent list of purchases not yet registered on the server. A purchase whose
     * registration failed stays here so that syncPendingPurchases can try it again.
     */
    private TransactionStore transactionStore;

    /**
     * Executes every server request made by this class; the constructor rejects null.
     */
    private AppSettings webRequestProcessor;

    /**
     * Last answer of checkGetJarEnabled; it is false until a call succeeds with a non-null data
     * value.
     */
    private boolean getJarEnabled = false;
    /**
     * Set when a registration failed and no network was detected; reset at the start of each flow
     * and sync. It is volatile so a reader on another thread sees the latest value.
     */
    private volatile boolean retryPending = false;

    /**
     * Creates a new instance of GetJarController to control the internal flow.
     *
     * @param webRequestProcessor Web request processor.
     * @param context             Application context.
     */
    public GetJarController(AppSettings webRequestProcessor, Context context) {
        if (webRequestProcessor == null) {
            throw new IllegalArgumentException("webRequestProcessor can't be null");
        }
        this.webRequestProcessor = webRequestProcessor;

        // The store is backed by SharedPreferences named after the package, so purchases stored by
        // one controller instance are visible to later ones.
        transactionStore = new TransactionStore(context);
    }

    /**
     * @return True if there are locally stored purchases not yet registered on the server.
     */
    public final boolean hasPendingTransactions() {
        // Counts raw stored entries, so it can include entries that getTransactions would skip.
        return transactionStore.getPendingCount() > 0;
    }

    /**
     * Communicates with the server to check if the GetJar flow should be allowed or not.
     *
     * @return True to show the GetJar flow option.
     * @throws GetJarException on unrecoverable server exception.
     */
    public final boolean checkGetJarEnabled() throws GetJarException {
        Request request = new Request(RequestType.CHECK_GETJAR_ENABLED);
        // Cleared before the request so that any failure below leaves the flag false.
        getJarEnabled = false;
        Result result;
        try {
            result = webRequestProcessor.execute(request);
        } catch (RequestException e) {
            throw new GetJarException(e);
        }
        if (result == null) {
            throw new GetJarException("response null.");
        }
        JSONObject response = result.getJsonObject();
        // isNull is true both for a missing key and for JSON null, and either case returns false
        // without error. A value that is not a boolean makes getBoolean throw, and that is wrapped
        // as GetJarException.
        if (response.isNull("data") == false) {
            try {
                getJarEnabled = response.getBoolean("data");
            } catch (JSONException e) {
                throw new GetJarException(e);
            }
        }
        return getJarEnabled;
    }

    /**
     * Starts the GetJar reward flow.
     *
     * @param context  Context to start the activity with.
     * @param receiver Receiver to receive messages from the reward activity.
     * @return The result of the GetJar flow.
     */
    public final GetJarResult runRewardFlow(Context context, RewardsReceiver receiver) {
        // Cleared first so that isRetryPending reflects only this run.
        retryPending = false;
        if (receiver == null) {
            return GetJarResult.GENERAL_FAILURE;
        }
        try {
            Intent i = new Intent(context, Main.class);
            i.setAction("com.jalrenix.app.action.ACTION_SHOW_GET_JAR_REWARD_PAGE");
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity, such as the application context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            return GetJarResult.GENERAL_FAILURE;
        }
        // Block until the receiver is notified of a result.
        receiver.awaitResult();
        GetJarPurchase purchase = receiver.getPurchase();
        if (purchase != null) {
            // The purchase is stored before registration so that it stays available to
            // syncPendingPurchases if registration fails. addTransaction ignores a repeated
            // transaction id. Clearing the receiver keeps this purchase from being picked up by a
            // later flow.
            transactionStore.addTransaction(purchase);
            receiver.clearPurchase();
        }
        GetJarResult result;
        // OPENED maps to GENERAL_FAILURE, FAILED to GET_JAR_FAILURE, and CANCELED, IDLE and any
        // other state to CANCEL.
        switch (receiver.getState()) {
            case OPENED:
                result = GetJarResult.GENERAL_FAILURE;
                break;
            case PURCHASED:
                try {
                    // On success the stored copy is removed. On failure it is kept and the result
                    // is SERVER_REQUEST_FAILURE, with retryPending set only when the network check
                    // also fails, so a server error over a working connection does not flag a
                    // retry.
                    registerPurchase(purchase);
                    transactionStore.removeTransaction(purchase);
                    result = GetJarResult.OK;
                    break;
                } catch (GetJarException e) {
                    if (StringUtils.isNetworkAvailable(context) == false) {
                        retryPending = true;
                    }
                    result = GetJarResult.SERVER_REQUEST_FAILURE;
                    break;
                }
            case FAILED:
                result = GetJarResult.GET_JAR_FAILURE;
                break;
            case CANCELED:
                result = GetJarResult.CANCEL;
                break;
            case IDLE:
                result = GetJarResult.CANCEL;
                break;
            default:
                result = GetJarResult.CANCEL;
                break;
        }
        return result;
    }

    /**
     * Same flow as runRewardFlow, but it passes the refill card to the reward page as extras and
     * registers through the refill request, which also sends a card id. A null receiver or card
     * returns GENERAL_FAILURE before anything starts.
     */
    public final GetJarResult runRefillFlow(Context context, RewardsReceiver receiver, Offer2 card) {
        retryPending = false;
        if (receiver == null || card == null) {
            return GetJarResult.GENERAL_FAILURE;
        }
        try {
            Intent i = new Intent(context, Main.class);
            i.setAction("com.jalrenix.app.action.ACTION_SHOW_GET_JAR_REWARD_PAGE");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The card id travels as a string; registerRefillPurchase later parses the purchase's
            // product id into an integer.
            i.putExtra("GETJAR_CARD_ID", String.valueOf(card.getId()));
            i.putExtra("GETJAR_CARD_NAME", card.getName());
            i.putExtra("GETJAR_CARD_AMOUNT", card.getAmount());
            i.putExtra("GETJAR_CARD_VALUE", card.getValue());
            context.startActivity(i);
        } catch (Exception e) {
            return GetJarResult.GENERAL_FAILURE;
        }
        // Block until the receiver is notified of a result.
        receiver.awaitResult();
        GetJarPurchase purchase = receiver.getPurchase();
        if (purchase != null) {
            transactionStore.addTransaction(purchase);
            receiver.clearPurchase();
        }
        GetJarResult result;
        switch (receiver.getState()) {
            case OPENED:
                result = GetJarResult.GENERAL_FAILURE;
                break;
            case PURCHASED:
                try {
                    // If the product id is not a decimal integer, Integer.valueOf inside throws
                    // NumberFormatException, which is not a GetJarException and passes out of this
                    // method; the stored copy is then not removed.
                    registerRefillPurchase(purchase);
                    transactionStore.removeTransaction(purchase);
                    result = GetJarResult.OK;
                    break;
                } catch (GetJarException e) {
                    if (StringUtils.isNetworkAvailable(context) == false) {
                        retryPending = true;
                    }
                    result = GetJarResult.SERVER_REQUEST_FAILURE;
                    break;
                }
            case FAILED:
                result = GetJarResult.GET_JAR_FAILURE;
                break;
            case CANCELED:
                result = GetJarResult.CANCEL;
                break;
            case IDLE:
                result = GetJarResult.CANCEL;
                break;
            default:
                result = GetJarResult.CANCEL;
                break;
        }
        return result;
    }

    /**
     * Tries to register every stored purchase. It returns true only when the store was empty, or
     * when each purchase was registered or already known to the server. Example: with three
     * stored, the first registers, the second fails while the network is up and the third
     * registers; completed is 2 against 3, so the result is false and the second purchase stays
     * stored.
     */
    public final boolean syncPendingPurchases(Context context) {
        retryPending = false;

        // This list is a snapshot: removals inside the loop change the store, not this list, so
        // the final comparison uses the original count.
        List<GetJarPurchase> purchases = transactionStore.getTransactions();
        if (purchases.isEmpty() == false) {
            int completed = 0;
            for (GetJarPurchase purchase : purchases) {
                try {
                    registerPurchase(purchase);
                } catch (GetJarException e) {
                    if (e instanceof GetJarNotFoundException) {
                        /* NOT_FOUND: stop syncing the remaining purchases. */
                        break;
                    } else if (e instanceof GetJarNotAvailableException) {
                        /* NOT_AVAILABLE: the server already knows this purchase, so it is
                         * removed locally like a registered one. */
                    } else {
                        /* Any other error: if the network check fails, mark a retry as
                         * pending and stop this sync attempt; otherwise go on with the
                         * next purchase and keep this one stored. */
                        if (StringUtils.isNetworkAvailable(context) == false) {
                            retryPending = true;
                            break;
                        }
                        continue;
                    }
                }
                // Registered or already known to the server - remove transaction from local storage
                transactionStore.removeTransaction(purchase);
                completed += 1;
            }
            // We synced successfully if we processed all purchases, in other words - no pending
            // purchases.
            return (completed == purchases.size());
        }
        // Nothing stored counts as synced.
        return true;
    }

    /**
     * Read after a flow or sync returns: true means its last failure happened while the network
     * check reported no connection.
     */
    public final boolean isRetryPending() {
        return retryPending;
    }

    // ---- private

    /**
     * Registers the purchase on the server.
     *
     * @throws GetJarException
     */
    private void registerPurchase(GetJarPurchase purchase) throws GetJarException {
        Result result;
        // A null purchase throws IllegalArgumentException, which is not a GetJarException.
        if (purchase == null) {
            throw new IllegalArgumentException("lastPurchase can't be null");
        }
        // Sends {"uid": transactionId} as the body. A NOT_FOUND error becomes
        // GetJarNotFoundException and NOT_AVAILABLE becomes GetJarNotAvailableException. Any other
        // RequestException, or a null result, becomes a plain GetJarException;
        // syncPendingPurchases tells these apart by type.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", purchase.getTransactionId());
        } catch (JSONException e) {
            throw new GetJarException(e);
        }
        String data = json.toString();
        // String.getBytes() encodes with the platform default charset.
        byte[] dataBytes = data.getBytes();
        Request request = new Request(RequestType.REGISTER_GETJAR_PURCHASE, dataBytes);
        try {
            result = webRequestProcessor.execute(request);
        } catch (RequestException e) {
            // Only an ErrorResult carries a server error code; other request failures fall through
            // to the generic exception.
            if (e instanceof ErrorResult) {
                ErrorResult errorResponse = (ErrorResult) e;
                if (errorResponse.getError().getCode() == ErrorCode.NOT_FOUND) {
                    throw new GetJarNotFoundException(e);
                } else if (errorResponse.getError()
                                         .getCode() == ErrorCode.NOT_AVAILABLE) {
                    throw new GetJarNotAvailableException(e);
                }
            }
            throw new GetJarException(e);
        }
        if (result == null) {
            throw new GetJarException("response null.");
        }
    }

    /**
     * Registers the refill purchase on the server.
     *
     * @throws GetJarException
     */
    private void registerRefillPurchase(GetJarPurchase purchase) throws GetJarException {
        Result result;
        if (purchase == null) {
            throw new IllegalArgumentException("lastPurchase can't be null");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("uid", purchase.getTransactionId());
            // cardId is sent as a JSON number parsed from the product id, which the receiver took
            // from the PurchaseSucceededResponse.
            json.put("cardId", Integer.valueOf(purchase.getProductId()));
        } catch (JSONException e) {
            throw new GetJarException(e);
        }
        String data = json.toString();
        byte[] dataBytes = data.getBytes();
        Request request = new Request(RequestType.REGISTER_GETJAR_REFILL_PURCHASE, dataBytes);
        try {
            result = webRequestProcessor.execute(request);
        } catch (RequestException e) {
            // Error codes map to the same exception types as in registerPurchase.
            if (e instanceof ErrorResult) {
                ErrorResult errorResponse = (ErrorResult) e;
                if (errorResponse.getError().getCode() == ErrorCode.NOT_FOUND) {
                    throw new GetJarNotFoundException(e);
                } else if (errorResponse.getError()
                                         .getCode() == ErrorCode.NOT_AVAILABLE) {
                    throw new GetJarNotAvailableException(e);
                }
            }
            throw new GetJarException(e);
        }
        if (result == null) {
            throw new GetJarException("response null.");
        }
    }
}
