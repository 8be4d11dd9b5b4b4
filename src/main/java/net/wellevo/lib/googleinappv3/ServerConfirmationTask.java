/*
 * Confirms one purchase with the backend by polling a notification URL. onStart builds the URL
 * once from the base URL, the Base64 of the raw purchase JSON and signature, the promotion id, the
 * account name and an optional product name. Each poll then calls notifyServer, and the server's
 * answer decides the outcome. "confirmed" consumes the purchase, records it, reports
 * PURCHASE_CONFIRMED to BillingService and ends the poll. An unavailable or unrecognized answer
 * queues the URL with AsyncHttpTaskManager, and every answer except confirmed lets the poll retry.
 * On timeout, BillingService receives UNABLE_TO_RECEIVE_CONFIRM.
 */
package net.wellevo.lib.googleinappv3;

import android.content.Context;
import android.content.Intent;

import net.wellevo.lib.BillingClient;
import net.wellevo.lib.BillingConfig;
import net.wellevo.lib.BillingService;
import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.PaymentState;
import net.wellevo.lib.TransactionRecorder;
import net.wellevo.lib.exception.PromotionIdException;
import net.wellevo.lib.server.AsyncHttpTaskManager;
import net.wellevo.lib.util.Base64Encoder;

public final class ServerConfirmationTask extends TransactionPoller {
	private String url;
	private PurchaseInfo purchase;
	private String promotionId;

	public ServerConfirmationTask(Context context, PurchaseInfo purchaseInfo) throws PromotionIdException {
		super(context, purchaseInfo.getOrderId());
		this.purchase = purchaseInfo;
		BillingConfig config = new BillingConfig(context);
		// The promotion id is read once here, and onStart later embeds it in the URL.
		this.promotionId = config.getPromotionId();
	}

	private boolean notifyServer(String url) {
		Intent serverInformed = new Intent("wellevo.NOTIFIED_SDK_SERVER");
		serverInformed.setClass(getContext(), BillingService.class);

		try {
			String serverAnswer = null;
			// -1 stands for no payment id. A Long id above the int range wraps when it is narrowed
			// by intValue.
			int entityId = -1;
			if (this.purchase.getPaymentId() != null) {
				entityId = this.purchase.getPaymentId().intValue();
			}

			try {
				AsyncHttpTaskManager manager = AsyncHttpTaskManager.getInstance(getContext());
				// A failed fetch leaves serverAnswer null, which falls into the last branch and
				// queues the URL.
				serverAnswer = manager.fetchUrlDirect(getContext(), url, InAppPurchaser.class, entityId,
						defaultTimeoutMillis);
			} catch (Exception e) {
				String msg = "tryToInformServer (google) error: " + e.toString();
				serverAnswer = null;
			}
			TransactionRecorder recorder = new TransactionRecorder(getContext(), PaymentMethod.PAYMENT_METHOD2);
			// Answers are compared with their JSON quotes, so the response body must be exactly
			// the quoted string, such as "confirmed" with the quote marks.
			if ("\"confirmed\"".equals(serverAnswer)) {
				// Consumption is requested only after a confirmed answer, so the item stays owned,
				// and is still returned by a restore, until the server accepts it.
				PurchaseConsumer consumer = new PurchaseConsumer(getContext(), this.purchase);
				consumer.context.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND")
						.setPackage("com.android.vending"),
						consumer.connection, 1);
				serverInformed.putExtra("paymentState", PaymentState.PURCHASE_CONFIRMED.ordinal());
				serverInformed.putExtra("successful", true);
				recorder.markServerInformed(this.purchase.getOrderId(), true, true);
				serverInformed.putExtra("purchase", this.purchase);
				getContext().startService(serverInformed);
				// Returning true tells TransactionPoller to stop polling.
				return true;
			}
			// A fraud answer is not queued, and returning false keeps the poll going.
			if ("\"fraud\"".equals(serverAnswer)) {
				serverInformed.putExtra("false", true);
				serverInformed.putExtra("paymentState", PaymentState.FAILED);
				serverInformed.putExtra("description", "FRAUD");
			} else {
				if ("\"unavailable_app_server\"".equals(serverAnswer)) {
					serverInformed.putExtra("paymentState", PaymentState.UNABLE_TO_RECEIVE_CONFIRM.ordinal());
					serverInformed.putExtra("false", true);
					serverInformed.putExtra("description", "Invalid server answer: " + serverAnswer);
					// The URL is queued with AsyncHttpTaskManager for later delivery using the
					// same entity id and timeout.
					AsyncHttpTaskManager.getInstance(getContext()).saveTask(getContext(), url, entityId,
							InAppPurchaser.class, defaultTimeoutMillis);
					recorder.markServerInformed(this.purchase.getOrderId(), true, false);
				} else {
					// A null, failed or unrecognized answer queues the URL again on every such
					// poll, without updating the recorder.
					AsyncHttpTaskManager.getInstance(getContext()).saveTask(getContext(), url, entityId,
							InAppPurchaser.class, defaultTimeoutMillis);
				}
			}
		} catch (Exception e) {
			getContext();
			// Errors are logged, and the method returns false so polling continues.
			BillingClient.logError("ServerConfirmationThread error: " + e, e);
		}

		return false;
	}

	@Override
	protected final void onTimeout() {
		Intent i = new Intent("wellevo.NOTIFIED_SDK_SERVER");
		i.setClass(getContext(), BillingService.class);
		i.putExtra("purchase", this.purchase);
		i.putExtra("paymentState", PaymentState.UNABLE_TO_RECEIVE_CONFIRM.ordinal());
		getContext().startService(i);
	}

	@Override
	protected final void onStart() {
		BillingConfig config = new BillingConfig(getContext());
		// The raw JSON is encoded rather than a re-serialized form, which keeps exactly the bytes
		// the signature covers.
		String encodedData = Base64Encoder.encode(this.purchase.originalJson.getBytes());
		String encodedSignature = Base64Encoder.encode(this.purchase.getSignature().getBytes());
		String userNameOrEmpty = config.getAccountNameOrDefault("");
		String msg = "purchase.mOriginalJson=" + this.purchase.originalJson;
		// The URL is built once per task and reused for every poll and every queued retry; the
		// account name falls back to an empty string.
		this.url = (config.getBaseUrl() + "/api1/notifier/in_app_notification" + "?transaction_id="
				+ this.purchase.getOrderId() + "&signature=" + encodedSignature + "&signed_data=" + encodedData
				+ "&promotion_id=" + this.promotionId + "&android_account=" + userNameOrEmpty);

		// productName is the static value from the most recent launchPurchase, so restored
		// purchases carry whatever name was set last, or none.
		if ((GoogleActivitySupport.productName != null) && (GoogleActivitySupport.productName.trim().length() > 0)) {
			String pName = Base64Encoder.encode(GoogleActivitySupport.productName.getBytes());
			this.url += "&product_name=" + pName;
		}
	}

	@Override
	protected final boolean isTransactionComplete() {
		// Each poll makes one server request through notifyServer.
		return notifyServer(this.url);
	}
}
