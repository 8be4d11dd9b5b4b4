/*
 * Holds the payment method and money-charged flag read from a stored transaction; a fresh instance
 * has no method and the flag false.
 */
package net.wellevo.lib;

/**
 * Payment method and money-charged flag of a stored transaction.
 */
public final class PaymentSettings {
    private PaymentMethod paymentMethod;
    private boolean moneyCharged;

    public final void setPaymentMethod(PaymentMethod method) {
        paymentMethod = method;
    }

    public final PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Despite its name, this sets the money-charged flag that isMoneyCharged returns.
     */
    public final void setEnabled(boolean charged) {
        moneyCharged = charged;
    }

    public final boolean isMoneyCharged() {
        return moneyCharged;
    }
}
