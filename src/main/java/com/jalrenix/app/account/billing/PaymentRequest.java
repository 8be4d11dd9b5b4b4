/*
 * Runs one payment as a blocking exchange. awaitResult asks the subclass for a wallet token
 * through fetchToken, submits it through submitToken, then waits on a private lock. onPaymentEvent
 * records a PaymentResult and wakes the waiter, and getResult then reads that result. Subclasses
 * share the card, wallet and billing object through protected fields.
 */
package com.jalrenix.app.account.billing;

import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.app.account.billing.model.PaymentException;

/**
 * Base class for any payment request.
 * 
 * */
public abstract class PaymentRequest {

	protected static final String TAG = PaymentRequest.class.getSimpleName();
	
	private Object lock;
	
	private boolean finished;
	
	/** Result reported to {@link #onPaymentEvent}. */
	private PaymentResult result;
	
	private net.wellevo.lib.PaymentMethod method;
	
	/** Requested refill card. */
	protected RefillCard card;
	protected Wallet wallet;
	protected net.wellevo.lib.i billing;
	
	/**
	 * All four arguments are required. Each instance creates its own lock, so waits and
	 * notifications never cross between requests.
	 */
	public PaymentRequest(RefillCard aRequest, net.wellevo.lib.PaymentMethod aPaymentMethod, Wallet aWallet, net.wellevo.lib.i aMonetLib) {
		if (aRequest == null) {
			throw new IllegalArgumentException("refill card null");
		}
		card = aRequest;
		
		if (aPaymentMethod == null) {
			throw new IllegalArgumentException("aPaymentMethod null");
		}
		method = aPaymentMethod;
		
		if (aWallet == null) {
			throw new IllegalArgumentException("aWallet null");
		}
		wallet = aWallet;
		
		if (aMonetLib == null) {
			throw new IllegalArgumentException("aMonetLib null");
		}
		billing = aMonetLib;
		
		lock = new Object();
		finished = true;
	}

	protected abstract String fetchToken() throws PaymentException;
	
	protected abstract void submitToken(String token)
			throws PaymentException;
	
	/**
	 * Wait until the billing library reports that the payment failed or completed.
	 *
	 * @throws PaymentException
	 * */
	public final void awaitResult() throws PaymentException {
		// issue token payment before submitting purchase
		final String token = fetchToken();
		
		// submitToken runs while holding the lock, so a notification from another thread cannot
		// arrive between submission and wait(). onPaymentEvent must take the same lock and gets it
		// only once wait() releases it.
		try {
			synchronized (lock) {
				submitToken(token);
				
				try {
					lock.wait();
				} catch (InterruptedException e) {
					throw new PaymentException(e);
				}
			}
		} finally {
			// Set in finally, so it changes after a normal return, an interrupt or a
			// PaymentException from submitToken. A failure in fetchToken happens before the try
			// and leaves it untouched.
			finished = false;
		}
	}
	
	public final boolean isFinished() {
		return finished;
	}
	
	/**
	 * Handler for successful or failed payment.
	 * 
	 * */
	public final void onPaymentEvent(net.wellevo.lib.PaymentMethod paymentMethod, net.wellevo.lib.PaymentState paymentState) {
		// The result is written before the lock is taken, and the waiter reacquires that lock
		// after waking, which makes the write visible to it. States other than these four return
		// without waking anyone.
		switch (paymentState) {
		case PURCHASE_CONFIRMED:
			result = PaymentResult.OK;
			break;
		case UNABLE_TO_RECEIVE_CONFIRM:
			result = PaymentResult.CONFIRMATION_ERROR;
			break;
		case FAILED:
			result = PaymentResult.UNKNOWN_ERROR;
			break;
		case CANCELLED:
			result = PaymentResult.CANCELLED;
			break;
		default:
			return;
		}
		
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	public final PaymentResult getResult() {
		return result;
	}

}
