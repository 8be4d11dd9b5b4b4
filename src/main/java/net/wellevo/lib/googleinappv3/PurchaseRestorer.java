/*
 * Starts a restore of owned in-app purchases by binding to the billing service. RestoreConnection
 * stores the binder here and starts RestoreThread, which reads this object's context, binder and
 * connection and unbinds when the restore finishes.
 */
package net.wellevo.lib.googleinappv3;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.android.vending.billing.IInAppBillingService;

public final class PurchaseRestorer {
	IInAppBillingService billingService;
	ServiceConnection connection = new RestoreConnection(this);
	Context context;

	public PurchaseRestorer(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Returns at once; the restore itself runs only after the bind connects.
	 */
	public final void restorePurchases() {
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		this.context.bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE);
	}
}
