/*
 * Binds to the in-app billing service for GoogleActivitySupport and, once connected, asks it for a
 * buy intent for the sku and developer payload held in the activity's static fields. If a purchase
 * screen comes back, it is launched with request code 1001, and the activity's onActivityResult
 * hands that result to PurchaseResultThread. If none comes back, a cancelled state is sent to
 * BillingService and the activity closes. The binder stored on the activity is cleared when the
 * service disconnects.
 */
package net.wellevo.lib.googleinappv3;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import net.wellevo.lib.BillingService;
import net.wellevo.lib.PaymentState;
import net.wellevo.lib.http.TransactionRestorer;

final class BuyIntentConnection implements ServiceConnection {
	private GoogleActivitySupport activity;

	BuyIntentConnection(GoogleActivitySupport activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.billingService = IInAppBillingService.Stub.asInterface(service);
		try {
			// This call uses version 3 of the billing API and the "inapp" item type.
			// InAppPurchaser.launchPurchase must set sku and developerPayload before the activity
			// binds.
			Bundle buyIntentBundle = activity.billingService.getBuyIntent(3,
					activity.getApplicationContext().getPackageName(), GoogleActivitySupport.sku, "inapp",
					GoogleActivitySupport.developerPayload);
			PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
			if (pendingIntent == null) {
				Intent intent = new Intent("ACTION_CANCELLED");
				intent.setClass(activity.getApplicationContext(), BillingService.class);
				intent.putExtra("paymentState", PaymentState.CANCELLED.ordinal());
				activity.getApplicationContext().startService(intent);
				activity.finish();
			} else {
				// 1001 must match the request code checked in
				// GoogleActivitySupport.onActivityResult, or the purchase result is never
				// processed.
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
				// The shared TransactionRestorer.restoreNeeded flag is set only after the purchase
				// screen has actually been launched.
				TransactionRestorer.restoreNeeded = true;
			}
		} catch (Exception e) {
			String message = "GoogleActivitySupport payment failed " + e.toString();
			// Any failure closes the activity without sending a state to BillingService, including
			// a remote exception or a null bundle that throws on getParcelable.
			activity.finish();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.billingService = null;
	}
}
