/*
 * Short-lived activity that drives one purchase. onCreate binds to the billing service through
 * BuyIntentConnection, which launches the purchase screen. onActivityResult then hands the result
 * for request 1001 to a PurchaseResultThread and finishes. Purchase parameters arrive in static
 * fields that InAppPurchaser.launchPurchase sets before starting the activity, so a second launch
 * overwrites them. The static helpers read and describe billing response codes for
 * PurchaseResultThread.
 */
package net.wellevo.lib.googleinappv3;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.lang.ref.WeakReference;

import net.wellevo.lib.BillingClient;

public class GoogleActivitySupport extends Activity {

	public static String sku;
	public static String developerPayload;
	/**
	 * ServerConfirmationTask.onStart also reads this and appends it to the confirmation URL when
	 * it is not blank.
	 */
	public static String productName;
	/**
	 * BuyIntentConnection sets this on connect and clears it on disconnect.
	 */
	IInAppBillingService billingService;
	private ServiceConnection connection = new BuyIntentConnection(this);

	/**
	 * Reads RESPONSE_CODE from the result extras. A missing code counts as 0 (OK), Integer and
	 * Long values are narrowed to int, and any other type throws; for example, a Long 1 returns 1.
	 * A null intent or missing extras also throws, and PurchaseResultThread catches that.
	 */
	static int getResponseCode(Intent data) {
		Bundle extras = data.getExtras();
		Object responseCodeObj = extras.get("RESPONSE_CODE");
		int responseCode = 0;
		if (responseCodeObj == null) {
			responseCode = 0;
		} else if (responseCodeObj instanceof Integer) {
			responseCode = ((Integer) responseCodeObj).intValue();
		} else if (responseCodeObj instanceof Long) {
			responseCode = (int) ((Long) responseCodeObj).longValue();
		} else {
			responseCodeObj.getClass().getName();
			throw new RuntimeException("Unexpected type for intent response code: " + responseCodeObj.getClass().getName());
		}
		return responseCode;
	}

	/**
	 * Maps a billing response code to a readable message; codes at or below -1000 are helper errors.
	 */
	public static String getResponseMessage(int status) {
		String statuses[] = "0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned".split("/");
		String statuses2[] = "0:OK/-1001:Remote exception during initialization/-1002:Bad response received/-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error"
				.split("/");
		String statusStr;
		if (status <= -1000) {
			// Helper codes count down from -1000. For example, -1003 gives index 3,
			// "-1003:Purchase signature verification failed". -1000 itself gives index 0, the OK
			// entry, and -1009 or lower falls back to the unknown helper text.
			int index = -1000 - status;
			statusStr = index >= 0 && index < statuses2.length ? statuses2[index] : String.valueOf(status) + ":Unknown IAB Helper Error";
		} else if (status >= 0 && status < statuses.length) {
			// Codes 0 to 8 index the billing list directly, so 7 yields "7:Item Already Owned".
			// Negative codes above -1000 and codes of 9 or more fall through to the generic text.
			statusStr = statuses[status];
		} else {
			statusStr = String.valueOf(status) + ":Unknown";
		}
		return statusStr;
	}

	public static void watchPurchase(BillingClient monitoringAdapter) {
		WeakReference<BillingClient> billingAdapterRef = new WeakReference<BillingClient>(monitoringAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001) {
			Thread purchaseResultThread = new PurchaseResultThread(this, data, resultCode);
			purchaseResultThread.start();
		}
		// The activity finishes for every request code; result processing continues on the
		// background thread.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// The explicit package limits the bind to the store's billing service, and
		// BIND_AUTO_CREATE starts that service if it is not running.
		bindService(serviceIntent, this.connection, BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This unbind pairs with the bind in onCreate.
		if (this.connection != null) {
			unbindService(this.connection);
		}
	}
}
