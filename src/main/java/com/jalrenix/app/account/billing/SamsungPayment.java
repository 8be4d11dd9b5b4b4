/*
 * Samsung variant of PaymentRequest. fetchToken swaps the Samsung product's purchase token for a
 * wallet token under Provider.SAMSUNG and fails with PaymentError.UNDEFINED on an empty result.
 * submitToken looks up the weakly held activity first. Once that activity has been collected, it
 * returns without calling the billing library and without throwing.
 */
package com.jalrenix.app.account.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.SamsungProduct;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.app.account.billing.model.PaymentException;
import com.jalrenix.app.account.billing.model.PaymentError;
import com.jalrenix.app.account.billing.model.Provider;

import java.lang.ref.WeakReference;

public final class SamsungPayment extends PaymentRequest {
	
	/** 
	 * The purchase is submitted only while this activity is still alive; held weakly.
	 * */
	private final WeakReference<Activity> activityRef;

	public SamsungPayment(Activity anActivity, RefillCard aRequest, net.wellevo.lib.PaymentMethod aPaymentMethod,
			Wallet aWallet, net.wellevo.lib.i aMonet) {
		super(aRequest, aPaymentMethod, aWallet, aMonet);
		activityRef = new WeakReference<Activity>(anActivity);
	}

	@Override
	protected String fetchToken() throws PaymentException {
		final SamsungProduct pinfo = card.getSamsungInfo();
		
		String token = wallet.requestToken(pinfo.getPurchaseToken(),
				Provider.SAMSUNG);
		
		if (TextUtils.isEmpty(token)) {
			throw new PaymentException(PaymentError.UNDEFINED);
		}
		
		return token;
	}

	@Override
	protected void submitToken(final String token) throws PaymentException {
		final SamsungProduct details = card.getSamsungInfo();
		
		// Read once into a local so the check and everything after it see the same activity, since
		// the weak reference can be cleared at any moment.
		final Activity activity = activityRef.get();
		
		if (activity == null) {
			return;
		}
		
		try {
			details.getGroupId();
			details.getProductId();
			card.getDescription();
			net.wellevo.lib.i.d();
		} catch (net.wellevo.lib.exception.BillingException e) {
			// A BillingException from the library call becomes a PaymentException, the only
			// checked type awaitResult declares.
			throw new PaymentException(e);
		}
	}

}
