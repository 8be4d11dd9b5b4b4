/*
 * Lists owned in-app purchases page by page and sends each one down the same path as a fresh
 * purchase. Each record is parsed into PurchaseInfo, saved and marked charged with
 * TransactionRecorder, and then confirmed through a blocking ServerConfirmationTask. Pages are
 * fetched for as long as the service returns a continuation token. The restorer's connection is
 * unbound after the last page, but an exception skips that unbind.
 */
package net.wellevo.lib.googleinappv3;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.TransactionRecorder;

import org.json.JSONException;

final class RestoreThread extends Thread {
	private RestoreConnection connection;

	RestoreThread(RestoreConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		try {
			Context context = this.connection.restorer.context;
			// The binder is read once here; RestoreConnection set it before starting this thread.
			IInAppBillingService billingService = this.connection.restorer.billingService;

			Bundle ownedItems = null;
			String continuationToken = null;

			do {
				// A null continuation token asks for the first page, and each later call passes
				// the token returned with the previous page.
				ownedItems = billingService.getPurchases(3, context.getPackageName(),
						"inapp", continuationToken);
				// A null bundle ends paging, and control moves on to the unbind below.
				if (ownedItems == null) {
					break;
				}
				// This decoding matches GoogleActivitySupport.getResponseCode: a missing code
				// means 0, and any type other than Integer or Long throws.
				Object responseCodeObj = ownedItems.get("RESPONSE_CODE");
				int responseCode = 0;
				if (responseCodeObj == null) {
					responseCode = 0;
				} else if ((responseCodeObj instanceof Integer))
					responseCode = ((Integer) responseCodeObj).intValue();
				else if ((responseCodeObj instanceof Long)) {
					responseCode = (int) ((Long) responseCodeObj).longValue();
				} else {
					responseCodeObj.getClass().getName();
					throw new RuntimeException("Unexpected type for bundle response code: " + responseCodeObj.getClass().getName());
				}
				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

				// The three lists are read in parallel by index, so they must have equal lengths.
				// A missing data list or a shorter list throws and ends the whole restore.
				for (int i = 0; i < purchaseDataList.size(); i++) {
					String purchaseData = (String) purchaseDataList.get(i);
					String signature = (String) signatureList.get(i);
					String sku = "sku of restored item: " + (String) ownedSkus.get(i);
					// Only JSON errors are caught per item, so one malformed record is skipped
					// while the rest continue. Any other exception aborts the restore.
					try {
						PurchaseInfo purchaseInfo = new PurchaseInfo(purchaseData, signature);
						TransactionRecorder recorder = new TransactionRecorder(context, PaymentMethod.PAYMENT_METHOD2);
						long paymentId = recorder
								.saveTransaction(
										purchaseInfo.getOrderId(),
										purchaseInfo.getDeveloperPayload(),
										purchaseInfo.getProductId()).longValue();
						purchaseInfo.setPaymentId(paymentId);
						recorder.markMoneyCharged(purchaseInfo.getOrderId());
						String msg = ""
								+ "Restored from google transaction with order id=" + purchaseInfo.getOrderId()
								+ " and token=" + purchaseInfo.getToken();
						// Polling is sequential, so each owned item can hold up this thread for
						// the full poll timeout before the next item is processed.
						ServerConfirmationTask confirmationTask = new ServerConfirmationTask(context, purchaseInfo);
						confirmationTask.pollTransaction();
					} catch (JSONException e) {
						String msg = "new Purchase failed: " + e.toString();
					}
				}
			} while (continuationToken != null);
			if (this.connection.restorer.connection != null)
				this.connection.restorer.context.unbindService(this.connection.restorer.connection);
		} catch (Exception e) {
			String msg = "GoogleTransactionsReceiver onServiceConnected failed " + e.toString();
		}
	}
}
