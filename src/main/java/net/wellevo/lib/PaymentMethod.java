package net.wellevo.lib;

/**
 * Payment methods of the billing library; the ordinal is stored in the transaction table.
 * PAYMENT_METHOD1 is SMS, 2 Google in-app, 3 PayPal, 4 Amazon, 5 Samsung.
 */
public enum PaymentMethod {
    PAYMENT_METHOD1, PAYMENT_METHOD2, PAYMENT_METHOD3, PAYMENT_METHOD4, PAYMENT_METHOD5
}
