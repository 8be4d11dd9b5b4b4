/*
 * Fetches and caches account money data from the server: the balance, the refill cards and the
 * payment history. Each request method builds a Request of one RequestType and runs it through the
 * shared ImageDownloader client. A RequestException becomes a PaymentException, a null result
 * becomes PaymentError.UNDEFINED, and a JSON failure becomes UNABLE_TO_PARSE_RESPONSE_PROBLEM. The
 * getters return what the last successful fetch stored, or null before any. One process-wide
 * instance is created lazily by getInstance.
 */
package com.jalrenix.app.account.billing.model;

import android.content.Context;

import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestParam;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Wallet
{
    /**
     * Last fetched balance as the decimal string of an int, or null until fetchBalance succeeds.
     */
    private String balance;
    private RefillCard[] refillCards;
    private PaymentHistoryItem[] paymentHistory;

    private ImageDownloader client;
    private ResponseParser responseParser = new ResponseParser();
    private static Wallet instance;

    private Wallet(Context aContext)
    {
        // The application context, rather than the caller's context, is handed to
        // ImageDownloader.getInstance.
        client = ImageDownloader.getInstance(aContext.getApplicationContext());
    }

    /**
     * Only the first call's context matters; later calls return the same instance whatever context
     * they pass.
     */
    public static Wallet getInstance(Context aContext)
    {
        if (null == instance)
        {
            synchronized (Wallet.class)
            {
                if (null == instance)
                {
                    instance = new Wallet(aContext);
                }
            }
        }

        return instance;
    }

    /**
     * Returns amount of money
     */
    public final String fetchBalance() throws PaymentException {
        Request request = new Request(RequestType.GET_BALLANCE);
        Result response;
        try {
            response = client.execute(request);
        } catch (RequestException Ex) {
            throw new PaymentException(Ex);
        }

        if (response == null) {
            throw new PaymentException(PaymentError.UNDEFINED);
        }

        int newBalance = 0;
        try {
            String body = new String(response.toBytes());
            // Reads data.balance as an int from a body like {"data":{"balance":250}}, giving
            // "250"; a missing key or a non-numeric value throws JSONException.
            newBalance = new JSONObject(body).getJSONObject("data").getInt("balance");
        } catch (JSONException e) {
            throw new PaymentException(e, PaymentError.UNABLE_TO_PARSE_RESPONSE_PROBLEM);
        }

        if (balance != null && !balance.equals(Integer.toString(newBalance))) {
        }
        // The cache is overwritten on each successful fetch, so getBalance then returns this same
        // string.
        balance = Integer.toString(newBalance);
        return balance;
    }

    /**
     * Returns last prefetched balance
     */
    public final String getBalance() {
        return balance;
    }

    /**
     * Parses the cached string; returns null before any balance was fetched, since
     * Integer.valueOf(null) throws NumberFormatException, which is swallowed here.
     */
    public final Integer getBalanceValue() {
        Integer result = null;

        try {
            result = Integer.valueOf(balance);
        } catch (NumberFormatException Ex) {
        }

        return result;
    }

    /**
     * Retrieve refill cards
     */
    public final RefillCard[] fetchRefillCards() throws PaymentException
    {
        Request request = new Request(RequestType.RETRIEVE_REFILL_CARD_LIST);

        Result response = null;
        try
        {
            response = client.execute(request);
        }
        catch (RequestException Ex)
        {
            throw new PaymentException(Ex);
        }

        if (null == response)
        {
            throw new PaymentException(PaymentError.UNDEFINED);
        }

        try {
            // The parsed array replaces the cached refillCards only when parsing succeeds; on any
            // exception the previous array stays.
            refillCards = responseParser.parseRefillCards(response.toBytes());
        }
        catch (JSONException e) {
            throw new PaymentException(e, PaymentError.UNABLE_TO_PARSE_RESPONSE_PROBLEM);
        }
        return refillCards;
    }

    /**
     * Sends the card id and the provider's toString to the server and returns the metaInfo string
     * from the reply's data object, shaped like {"data":{"method":..,"cardId":..,"metaInfo":..}}.
     * A method name that is not a Provider constant makes valueOf throw IllegalArgumentException,
     * which is not wrapped in PaymentException.
     */
    public final String registerPurchase(long aRefillCardId, Provider aPaymentMethod) throws PaymentException
    {
        Request request = new Request(RequestType.REGISTER_REFILL_CARD_PURCHASE);
        request.addParam(RequestParam.REFILL_CARD_ID, Long.valueOf(aRefillCardId));
        request.addParam(RequestParam.PAYMENT_METHOD, aPaymentMethod.toString());

        Result response = null;

        try
        {
            response = client.execute(request);
        }
        catch (RequestException Ex)
        {
            throw new PaymentException(Ex);
        }

        if (null == response)
        {
            throw new PaymentException(PaymentError.UNDEFINED);
        }

        PurchaseRegistration purchaseRegistration = null;
        try
        {
            JSONObject data = new JSONObject(new String(response.toBytes())).getJSONObject("data");
            Provider method = Provider.valueOf(data.getString("method"));
            purchaseRegistration = new PurchaseRegistration(data.getLong("cardId"), method, data.getString("metaInfo"));
        }
        catch (JSONException e)
        {
            throw new PaymentException(e, PaymentError.UNABLE_TO_PARSE_RESPONSE_PROBLEM);
        }

        return purchaseRegistration.getMetaInfo();
    }

    /**
     * The payment token of a purchase: the purchase is registered with the server under the
     * purchase token (a card's id, or the id its product is bought under).
     */
    public final String requestToken(long aPurchaseToken, Provider aPaymentMethod) throws PaymentException
    {
        return registerPurchase(aPurchaseToken, aPaymentMethod);
    }

    public final PaymentHistoryItem[] fetchPaymentHistory() throws PaymentException
    {
        Request request = new Request(RequestType.RETRIEVE_PAYMENT_HISTORY);

        Result response = null;
        try
        {
            response = client.execute(request);
        }
        catch (RequestException Ex)
        {
            throw new PaymentException(Ex);
        }

        if (null == response)
        {
            throw new PaymentException(PaymentError.UNDEFINED);
        }

        try
        {
            // A ParseException is wrapped with the same UNABLE_TO_PARSE_RESPONSE_PROBLEM error as
            // JSON failures; the cached history changes only when parsing succeeds.
            paymentHistory = ResponseParser.parsePaymentHistory(response.toBytes());
        }
        catch (JSONException e)
        {
            throw new PaymentException(e, PaymentError.UNABLE_TO_PARSE_RESPONSE_PROBLEM);
        }
        catch (ParseException e)
        {
            throw new PaymentException(e, PaymentError.UNABLE_TO_PARSE_RESPONSE_PROBLEM);
        }

        return paymentHistory;
    }

    /**
     * Return last prefetched payment history
     */
    public final PaymentHistoryItem[] getPaymentHistory()
    {
        return paymentHistory;
    }
}
