package com.jalrenix.app.account.billing.model;

/**
 * Base of all product types; holds the id they share.
 */
public class PaymentProduct
{
    private long id;

    public PaymentProduct(long aId, Provider aProvider)
    {
        id = aId;
    }

    public final long getId() {
        return id;
    }

    /** The id a purchase of this product is registered under. */
    public final long getPurchaseToken() {
        return id;
    }
}
