/*
 * Checked exception thrown by Wallet requests and by PaymentManager.startPayment, built from a
 * message, a cause or a PaymentError.
 */
package com.jalrenix.app.account.billing.model;

public final class PaymentException extends Exception {

    public PaymentException(PaymentError error) {
    }

    public PaymentException(String message, PaymentError error) {
        super(message);
    }

    public PaymentException(Throwable throwable) {
        super(throwable);
    }

    public PaymentException(Throwable throwable, PaymentError error) {
        super(throwable);
    }
}
