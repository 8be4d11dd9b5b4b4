/*
 * Both parsers go through dataArray, which decodes the bytes as UTF-8 and takes the "data" array.
 * Each element becomes one model object at the same index, so the result is as long as the array.
 * A missing required field throws JSONException, and an unparsable date throws ParseException, and
 * then no array is returned.
 */
package com.jalrenix.app.account.billing.model;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the billing replies. Card list: {"data":[{"id", "description", "price", and per provider
 * an optional object "google" {productId}, "paypal" {productId, quantity}, "amazon" {productId},
 * "samsung" {productId, groupId}, "sms" {currency, price, lowerRange, upperRange}, each with an
 * optional "id" (the id a purchase is registered under; the card's id when absent)}]}. History:
 * {"data":[{"incoming", "amount", "date" (yyyy-MM-dd HH:mm:ss), "title"}]}.
 */
public final class ResponseParser
{
    /**
     * Parsed with the JVM's default time zone, so the same text can give different epoch
     * milliseconds on devices set to different zones.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public final RefillCard[] parseRefillCards(byte[] aResponse) throws JSONException
    {
        JSONArray items = dataArray(aResponse);
        RefillCard[] cards = new RefillCard[items.length()];

        for (int i = 0; i < items.length(); i++)
        {
            JSONObject json = items.getJSONObject(i);
            // The card id is the fallback id for every provider block below.
            long id = json.getLong("id");
            RefillCard card = new RefillCard(id, json.getString("description"), json.getInt("price"));

            JSONObject info = json.optJSONObject("google");
            if (info != null)
            {
                // optLong falls back to the card id. A card with id 42 whose "google" object has
                // no "id" gets a product with id 42.
                card.setGoogleInfo(new GoogleInAppProduct(info.optLong("id", id), info.getString("productId")));
            }
            info = json.optJSONObject("paypal");
            if (info != null)
            {
                card.setPaypalInfo(new PaypalProduct(info.optLong("id", id), info.getString("productId"), info.getInt("quantity")));
            }
            info = json.optJSONObject("amazon");
            if (info != null)
            {
                // The Amazon details use the same id and productId shape as Google's, so they are
                // stored as a GoogleProduct.
                card.setAmazonInfo(new GoogleProduct(info.optLong("id", id), info.getString("productId")));
            }
            info = json.optJSONObject("samsung");
            if (info != null)
            {
                card.setSamsungInfo(new SamsungProduct(info.optLong("id", id), info.getString("productId"), info.getString("groupId")));
            }
            info = json.optJSONObject("sms");
            if (info != null)
            {
                // All five SMS fields except "id" are required, so a partial "sms" object fails
                // the whole parse.
                card.setSmsInfo(new SmsTariff(info.optLong("id", id), info.getString("currency"), info.getInt("price"),
                        info.getInt("lowerRange"), info.getInt("upperRange")));
            }
            cards[i] = card;
        }

        return cards;
    }

    public static PaymentHistoryItem[] parsePaymentHistory(byte[] aResponse) throws JSONException, ParseException
    {
        JSONArray items = dataArray(aResponse);
        PaymentHistoryItem[] history = new PaymentHistoryItem[items.length()];
        // A new instance is made for each call because SimpleDateFormat keeps mutable state and is
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);

        for (int i = 0; i < items.length(); i++)
        {
            JSONObject json = items.getJSONObject(i);
            history[i] = new PaymentHistoryItem(json.getBoolean("incoming"), json.getString("amount"),
                    format.parse(json.getString("date")).getTime(), json.getString("title"));
        }

        return history;
    }

    private static JSONArray dataArray(byte[] aResponse) throws JSONException
    {
        try
        {
            // A body without a top-level "data" array throws JSONException here.
            return new JSONObject(new String(aResponse, "UTF-8")).getJSONArray("data");
        }
        catch (UnsupportedEncodingException e)
        {
            // Rewrapping the encoding error means callers handle only JSONException.
            throw new JSONException(e.toString());
        }
    }
}
