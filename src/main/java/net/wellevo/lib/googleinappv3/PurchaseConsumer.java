/*
 * Holds the context, purchase and billing binder for one consume call. ServerConfirmationTask
 * binds this object's connection after a confirmed server answer, and ConsumeConnection reads
 * these fields to consume and unbind.
 */
package net.wellevo.lib.googleinappv3;

import android.content.Context;
import android.content.ServiceConnection;

import com.android.vending.billing.IInAppBillingService;

public final class PurchaseConsumer {
	IInAppBillingService billingService;
	ServiceConnection connection = new ConsumeConnection(this);
	Context context;
	PurchaseInfo purchase;

	public PurchaseConsumer(Context contextArg, PurchaseInfo purchaseArg) {
		this.context = contextArg;
		this.purchase = purchaseArg;
	}
}
