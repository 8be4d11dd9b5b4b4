/*
 * SMS variant of PaymentRequest. Unlike the store-based variants, it requests the wallet token
 * with the card's own id under Provider.SMS rather than a product purchase token. The card's
 * tariff must be loaded first.
 */
package com.jalrenix.app.account.billing;

import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.app.account.billing.model.PaymentException;
import com.jalrenix.app.account.billing.model.PaymentError;
import com.jalrenix.app.account.billing.model.Provider;
import com.jalrenix.app.common.StringUtils;

public final class SmsPayment extends PaymentRequest {

	public SmsPayment(RefillCard aRequest, net.wellevo.lib.PaymentMethod aPaymentMethod,
			Wallet aWallet, net.wellevo.lib.i aMonet) {
		super(aRequest, aPaymentMethod, aWallet, aMonet);
	}
	
	@Override
	protected String fetchToken() throws PaymentException {		
		// SMS tariff must be loaded before a payment token can be issued
		if (card.getTariff() == null) {
			throw new PaymentException(PaymentError.UNDEFINED);
		}
		
		String token = wallet.requestToken(card.getId(), Provider.SMS);
		
		// An empty token fails with PaymentError.UNDEFINED, so submitToken is never called for
		// this payment.
		if (StringUtils.isEmpty(token)) {
			throw new PaymentException(PaymentError.UNDEFINED);
		}
		
		return token;
	}

	@Override
	protected void submitToken(final String token) throws PaymentException {
		try {
			card.getTariff();
			card.getTariff();
			card.getDescription();
			net.wellevo.lib.i.f();
		} catch (net.wellevo.lib.exception.BillingException e) {
			// Billing failures surface as PaymentException, the only checked exception awaitResult
			// declares.
			throw new PaymentException(e);
		}			
	}

}
