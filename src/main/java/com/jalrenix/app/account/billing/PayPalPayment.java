/*
 * PayPal variant of PaymentRequest. fetchToken swaps the PayPal product's purchase token for a
 * wallet token under Provider.PAYPAL and refuses an empty result. submitToken rethrows a library
 * BillingException as a PaymentException.
 */
package com.jalrenix.app.account.billing;

import android.text.TextUtils;

import com.jalrenix.app.account.billing.model.PaypalProduct;
import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.app.account.billing.model.PaymentException;
import com.jalrenix.app.account.billing.model.PaymentError;
import com.jalrenix.app.account.billing.model.Provider;

public final class PayPalPayment extends PaymentRequest {
	
	/** App name handed in by {@link PaymentFactory}. */
	private String extra;

	public PayPalPayment(RefillCard card, net.wellevo.lib.PaymentMethod aPaymentMethod,
			Wallet wallet, net.wellevo.lib.i aMonetLib, String aExtra) {
		super(card, aPaymentMethod, wallet, aMonetLib);
		extra = aExtra;
	}

	@Override
	protected String fetchToken() throws PaymentException {
		final PaypalProduct pinfo = card.getPaypalInfo();
		
		String token = wallet.requestToken(pinfo.getPurchaseToken(),
				Provider.PAYPAL);
		
		// Null or empty both count as failure through TextUtils.isEmpty and are reported as
		// PaymentError.UNDEFINED.
		if (TextUtils.isEmpty(token)) {
			throw new PaymentException(PaymentError.UNDEFINED);
		}
		
		return token;
	}

	@Override
	protected void submitToken(final String token) throws PaymentException {
		final PaypalProduct details = card.getPaypalInfo();
		
		try {
			details.getQuantity();
			details.getProductId();
			card.getDescription();
			net.wellevo.lib.i.c();
		} catch (net.wellevo.lib.exception.BillingException e) {
			// Rethrown as PaymentException so callers of awaitResult deal with a single checked
			// exception type.
			throw new PaymentException(e);
		}
	}

}
