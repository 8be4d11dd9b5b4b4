package net.wellevo.lib;

/**
 * Receives purchase events relayed by BillingService.
 */
public interface PurchaseListener {
    void onPurchaseResult(PaymentMethod method, PaymentState state, String orderId, String developerPayload);
}
