/*
 * ServiceConnection used by PurchaseConsumer. On connect it consumes the purchase by its token
 * through the billing service, then unbinds itself whether the call succeeded, returned a non-zero
 * code or threw. The context, purchase and connection all come from the consumer's fields, so the
 * consumer must be fully built before it binds.
 */
package net.wellevo.lib.googleinappv3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class ConsumeConnection implements ServiceConnection {
	private PurchaseConsumer consumer;

	ConsumeConnection(PurchaseConsumer consumer) {
		this.consumer = consumer;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.consumer.billingService = IInAppBillingService.Stub.asInterface(service);

		try {
			int consumeResponse = this.consumer.billingService.consumePurchase(3, this.consumer.context
					.getPackageName(), this.consumer.purchase.getToken());
			// Zero is the billing success code; any other value means the consume did not go
			// through.
			if (consumeResponse != 0) {
				String errorMsg = "consumeResponse=" + consumeResponse + " for purchase order id="
						+ this.consumer.purchase.getOrderId() + " and token=" + this.consumer.purchase.getToken();
			}
		} catch (Exception e) {
			String msg = "GoogleTransactionsReceiver onServiceConnected failed " + e.toString();
		} finally {
			// Unbinding in finally ends the connection after the single consume call, so each bind
			// consumes at most once.
			if (this.consumer.connection != null)
				this.consumer.context.unbindService(this.consumer.connection);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.consumer.billingService = null;
	}
}
