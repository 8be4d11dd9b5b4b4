package com.jalrenix.app.offerwall.getjar;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalrenix.app.common.StringUtils;

/**
 * A purchase reported by GetJar. transactionId identifies it for de-duplication and server
 * registration.
 */
public final class GetJarPurchase {
    private String transactionId;
    private String productId;
    private long cost;

    /**
     * Both ids are required, and cost is not validated.
     */
    public GetJarPurchase(String productId, long cost, String transactionId) {
        if (StringUtils.isEmpty(transactionId)) {
            throw new IllegalArgumentException("transactionId can't be empty or " + "null");
        }
        if (StringUtils.isEmpty(productId)) {
            throw new IllegalArgumentException("productId can't be empty or " + "null");
        }
        this.transactionId = transactionId;
        this.productId = productId;
        this.cost = cost;
    }

    /**
     * Gets the unique identifier associated with the purchase.
     *
     * @return The purchase identifier.
     */
    public final String getTransactionId() {
        return transactionId;
    }

    /**
     * Gets the product's identifier associated with the purchase.
     *
     * @return The product identifier.
     */
    public final String getProductId() {
        return productId;
    }

    /**
     * Encodes the purchase and stores it as JSON object.
     *
     * @return The JSON object, or {@code null} if encoding failed.
     */
    public final JSONObject toJson() {
        // The keys must match those read in fromJson, because stored transactions are
        // round-tripped through them.
        JSONObject json = new JSONObject();
        try {
            json.put("product_id", productId);
            json.put("cost", cost);
            json.put("transaction_id", transactionId);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * Tries to deserialize a purchase from the data contained in the JSON object. The object must
     * have been
     * serialized using #{toJson}.
     *
     * @param json The object that contains purchase serialized data.
     * @return The de-serialized purchase, or {@code null} if de-serialization failed.
     */
    public static GetJarPurchase fromJson(JSONObject json) {
        GetJarPurchase purchase;
        try {
            String productId = json.getString("product_id");
            long cost = json.getLong("cost");
            String transactionId = json.getString("transaction_id");
            purchase = new GetJarPurchase(productId, cost, transactionId);
        } catch (JSONException e) {
            purchase = null;
        }
        return purchase;
    }
}
