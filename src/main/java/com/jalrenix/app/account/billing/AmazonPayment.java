/*
 * Amazon variant of PaymentRequest. fetchToken exchanges the card's Amazon purchase token for a
 * wallet token under Provider.AMAZON. submitToken turns any BillingException thrown by the library
 * call into a PaymentException, so callers of awaitResult handle only one exception type.
 */
package com.jalrenix.app.account.billing;

import android.text.TextUtils;

import com.jalrenix.app.account.billing.model.AmazonProduct;
import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.app.account.billing.model.PaymentException;
import com.jalrenix.app.account.billing.model.PaymentError;
import com.jalrenix.app.account.billing.model.Provider;

public final class AmazonPayment extends PaymentRequest {

	public AmazonPayment(RefillCard refillCard, net.wellevo.lib.PaymentMethod aPaymentMethod,
			Wallet wallet, net.wellevo.lib.i aMonetLib) {
		super(refillCard, aPaymentMethod, wallet, aMonetLib);
	}

	@Override
	protected String fetchToken() throws PaymentException {
		final AmazonProduct pinfo = card.getAmazonInfo();
		
		String token = wallet.requestToken(pinfo.getPurchaseToken(),
				Provider.AMAZON);
		
		// TextUtils.isEmpty covers both null and "", so a missing wallet token ends the payment
		// with PaymentError.UNDEFINED before anything is submitted.
		if (TextUtils.isEmpty(token)) {
			throw new PaymentException(PaymentError.UNDEFINED);
		}
		
		return token;		
	}

	@Override
	protected void submitToken(final String token) throws PaymentException {
		final AmazonProduct details = card.getAmazonInfo();
		
		try {
			details.getProductId();
			card.getDescription();
			net.wellevo.lib.i.e();
		} catch (net.wellevo.lib.exception.BillingException e) {
			throw new PaymentException(e);
		}
	}
	

}
