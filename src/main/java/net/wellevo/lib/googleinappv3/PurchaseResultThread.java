/*
 * Processes the purchase screen's result off the main thread. A successful result with response
 * code 0 is parsed, saved and marked charged through TransactionRecorder, then announced to
 * BillingService as MONEY_CHARGED. It is then confirmed with the server by ServerConfirmationTask,
 * whose polling blocks this thread. A cancelled result sends a CANCELLED state to BillingService,
 * while other outcomes and any exception end the thread without sending a further state.
 */
package net.wellevo.lib.googleinappv3;

import android.content.Intent;

import net.wellevo.lib.BillingService;
import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.PaymentState;
import net.wellevo.lib.TransactionRecorder;

final class PurchaseResultThread extends Thread {
	private GoogleActivitySupport activity;
	private Intent resultIntent;
	private int resultCode;

	PurchaseResultThread(GoogleActivitySupport activity, Intent resultIntent, int resultCode) {
		this.activity = activity;
		this.resultIntent = resultIntent;
		this.resultCode = resultCode;
	}

	@Override
	public final void run() {
		try {
			int responseCode = GoogleActivitySupport.getResponseCode(this.resultIntent);

			// -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED.
			if (this.resultCode == -1) {
				if (responseCode == 0) {
					String dataStr = this.resultIntent.getStringExtra("INAPP_PURCHASE_DATA");
					String signature = this.resultIntent.getStringExtra("INAPP_DATA_SIGNATURE");

					PurchaseInfo purchaseInfo = new PurchaseInfo(dataStr, signature);
					TransactionRecorder recorder = new TransactionRecorder(this.activity.getApplicationContext(),
							PaymentMethod.PAYMENT_METHOD2);
					// The payment id returned by saveTransaction is stored on the purchase so
					// ServerConfirmationTask can send it to the server as the entity id.
					long paymentId = recorder
							.saveTransaction(
									purchaseInfo.getOrderId(),
									purchaseInfo.getDeveloperPayload(),
									purchaseInfo.getProductId()).longValue();

					purchaseInfo.setPaymentId(paymentId);
					recorder.markMoneyCharged(purchaseInfo.getOrderId());

					Intent intent = new Intent("wellevo.MONEY_CHARGED");
					intent.setClass(this.activity.getApplicationContext(), BillingService.class);
					// PurchaseInfo is Serializable, so the whole purchase object travels in the
					// intent.
					intent.putExtra("purchase", purchaseInfo);
					intent.putExtra("paymentState", PaymentState.MONEY_CHARGED.ordinal());
					this.activity.getApplicationContext().startService(intent);

					ServerConfirmationTask confirmationTask = new ServerConfirmationTask(
							this.activity.getApplicationContext(), purchaseInfo);
					// pollTransaction runs synchronously, so this thread stays busy until the
					// server confirms or the poll times out (three minutes by default).
					confirmationTask.pollTransaction();
				} else {
					String msg = "Result code was OK but in-app billing response was not OK: "
							+ GoogleActivitySupport.getResponseMessage(responseCode);
				}
			} else if (this.resultCode == 0) {
				// A cancel still reads the response code, so the message can tell a user cancel
				// (1) apart from other failures.
				String msg = "Purchase canceled - Response: " + GoogleActivitySupport.getResponseMessage(responseCode);

				Intent intent = new Intent("ACTION_CANCELLED");
				intent.setClass(this.activity.getApplicationContext(), BillingService.class);
				intent.putExtra("paymentState", PaymentState.CANCELLED.ordinal());
				this.activity.getApplicationContext().startService(intent);
			}
		} catch (Exception e) {
			String msg = "Error processing purchase: " + e.toString();
		}
	}
}
