/*
 * Parses one purchase record from the billing service's JSON and keeps the raw JSON and signature
 * alongside it. PurchaseResultThread and RestoreThread build it, attach the local payment id, and
 * pass it in intents and to ServerConfirmationTask, which sends the raw JSON and signature to the
 * server. It is Serializable so it can travel in Intent extras.
 */
package net.wellevo.lib.googleinappv3;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo implements Serializable {
	String originalJson;
	private String signature;
	private String orderId;
	private String productId;
	private String developerPayload;
	private String token;
	/**
	 * This stays null until setPaymentId receives the id from TransactionRecorder.saveTransaction;
	 * ServerConfirmationTask sends -1 while it is null.
	 */
	private Long paymentId;

	public PurchaseInfo(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;

		// Malformed JSON throws JSONException, while missing fields become empty strings or zero
		// through the opt getters.
		JSONObject jsonObject = new JSONObject(this.originalJson);
		this.orderId = jsonObject.optString("orderId");
		String packageName = jsonObject.optString("packageName");
		this.productId = jsonObject.optString("productId");
		long purchaseTime = jsonObject.optLong("purchaseTime");
		int purchaseState = jsonObject.optInt("purchaseState");
		this.developerPayload = jsonObject.optString("developerPayload");
		// Prefers a "token" field and falls back to "purchaseToken"; optString yields an empty
		// string when neither is present.
		this.token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));

		this.signature = signature;

		// Test purchases share one order id, so a timestamp keeps them apart
		if ("transactionId.android.test.purchased".equals(this.orderId)) {
			this.orderId = (this.orderId + "." + new SimpleDateFormat("MMddyyyy-HHmmss").format(new Date(System.currentTimeMillis())));
		}
	}

	public final String getOrderId() {
		return this.orderId;
	}

	public final void setPaymentId(long paymentId) {
		this.paymentId = Long.valueOf(paymentId);

	}

	public final String getProductId() {
		return this.productId;
	}

	public final String getDeveloperPayload() {
		return this.developerPayload;
	}

	public final String getToken() {
		return this.token;
	}

	public final String getSignature() {
		return this.signature;
	}

	public final Long getPaymentId() {
		return this.paymentId;
	}

	@Override
	public final String toString() {
		// The output includes the full raw JSON, purchase token included.
		return "PurchaseInfo:" + this.originalJson;
	}
}
