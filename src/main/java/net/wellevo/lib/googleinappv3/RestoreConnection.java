/*
 * ServiceConnection for PurchaseRestorer. On connect it stores the billing binder on the restorer
 * and starts RestoreThread, which reads that binder, so the assignment must come before the thread
 * starts. Disconnect clears the binder.
 */
package net.wellevo.lib.googleinappv3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class RestoreConnection implements ServiceConnection {
	final PurchaseRestorer restorer;

	RestoreConnection(PurchaseRestorer restorer) {
		this.restorer = restorer;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.restorer.billingService = IInAppBillingService.Stub.asInterface(service);
		Thread thread = new RestoreThread(this);
		thread.start();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.restorer.billingService = null;
	}
}
