/*
 * Google in-app variant of PaymentRequest. fetchToken trades the product's purchase token for a
 * wallet token under Provider.GOOGLE. submitToken then passes the product id, the card description
 * and that token to the billing object, adding the activity only while it has not been collected.
 */
package com.jalrenix.app.account.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrenix.app.account.billing.model.GoogleInAppProduct;
import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.app.account.billing.model.PaymentException;
import com.jalrenix.app.account.billing.model.PaymentError;
import com.jalrenix.app.account.billing.model.Provider;

import java.lang.ref.WeakReference;

public final class GooglePayment extends PaymentRequest {
	
	/** 
	 * Activity handed to the purchase call while it is still alive, held weakly.
	 * */
	private final WeakReference<Activity> activityRef;

	public GooglePayment(Activity anActivity, RefillCard aRequest, net.wellevo.lib.PaymentMethod aPaymentMethod,
			Wallet aWallet, net.wellevo.lib.i aMonet) {
		super(aRequest, aPaymentMethod, aWallet, aMonet);
		activityRef = new WeakReference<Activity>(anActivity);
	}

	@Override
	protected String fetchToken() throws PaymentException {
		final GoogleInAppProduct pinfo = card.getGoogleInfo();
		
		String token = wallet.requestToken(pinfo.getPurchaseToken(),
				Provider.GOOGLE);
		
		// A null or empty token aborts with PaymentError.UNDEFINED, so submitToken is never
		// reached.
		if (TextUtils.isEmpty(token)) {
			throw new PaymentException(PaymentError.UNDEFINED);
		}
		
		return token;
	}

	@Override
	protected void submitToken(final String token) throws PaymentException {
		final GoogleInAppProduct details = card.getGoogleInfo();
		
		// Read the reference once into a local so the null check and the call see the same object,
		// since the referent can be cleared at any moment.
		final Activity activity = activityRef.get();
		
		try {
			
			if (activity != null) {
				billing.a(details.getProductId(), card.getDescription(), token, activity);
			} else {
				// When the activity is gone, the three-argument overload is used without it.
				billing.a(details.getProductId(), card.getDescription(), token);
			}
			
		} catch (net.wellevo.lib.exception.BillingException e) {
			throw new PaymentException(e);
		}
	}

}
