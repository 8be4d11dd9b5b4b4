package net.wellevo.lib;

/**
 * Purchase states reported to the listener. Intents carry the ordinal; a missing extra reads as
 * CANCELLED. Only PURCHASE_CONFIRMED means the billing server confirmed the payment.
 */
public enum PaymentState {
    CANCELLED, MONEY_CHARGED, PURCHASE_CONFIRMED, UNABLE_TO_RECEIVE_CONFIRM, FAILED
}
