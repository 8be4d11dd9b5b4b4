// Stand-in for Google Play's in-app billing service (the interface IInAppBillingService comes from the
// served org.solovyev.android:checkout package): billing is unavailable here, so nothing can be bought
// (no BUY_INTENT; the app's purchase ends CANCELLED), no purchase is owned and none can be consumed,
// unless a test's own calls put a product on sale (sell) and pay for it on the purchase screen (pay);
// such a purchase is owned (getPurchases) until the app consumes it.
// The host binds it for the action "com.android.vending.billing.InAppBillingService.BIND".
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingServerStandIn extends IInAppBillingService.Stub {
	public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	private static final int OK = 0;
	private static final int BILLING_UNAVAILABLE = 3;
	private static final int ITEM_NOT_OWNED = 8;

	private String saleSku;
	private PendingIntent purchaseScreen;
	private String buyer;
	private String payload;
	private int orders;
	private final Map<String, String> owned = new LinkedHashMap<String, String>();

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	/** A test's own call: sku is on sale; a buy intent for it opens purchaseScreen. */
	public synchronized void sell(String sku, PendingIntent screen) {
		saleSku = sku;
		purchaseScreen = screen;
	}

	/** A test's own call: the user pays on the purchase screen; returns the result Play hands back. */
	public synchronized Intent pay() throws JSONException {
		orders++;
		String token = "token." + orders;
		String data = new JSONObject().put("orderId", "order." + orders).put("packageName", buyer)
				.put("productId", saleSku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
				.put("developerPayload", payload).put("purchaseToken", token).toString();
		owned.put(token, data);
		return new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", "");
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
		return response(BILLING_UNAVAILABLE);
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
		if (sku == null || !sku.equals(saleSku)) {
			return response(BILLING_UNAVAILABLE);
		}
		buyer = packageName;
		this.payload = payload;
		Bundle bundle = response(OK);
		bundle.putParcelable("BUY_INTENT", purchaseScreen);
		return bundle;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = response(owned.isEmpty() ? BILLING_UNAVAILABLE : OK);
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (int i = 0; i < owned.size(); i++) {
			skus.add(saleSku);
			signatures.add("");
		}
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
	}

	@Override
	public int stub(int apiVersion, String packageName, String type) {
		return BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
			String type, String payload) {
		return response(BILLING_UNAVAILABLE);
	}

	@Override
	public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload,
			Bundle extraParams) {
		return response(BILLING_UNAVAILABLE);
	}

	@Override
	public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
			Bundle extraParams) {
		return response(BILLING_UNAVAILABLE);
	}

	@Override
	public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
		return BILLING_UNAVAILABLE;
	}
}
