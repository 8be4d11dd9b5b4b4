/*
 * Holds the product id and quantity a refill card is sold under for the PAYPAL provider; unlike
 * the other products, the id is not checked for null or empty.
 */
package com.jalrenix.app.account.billing.model;

public final class PaypalProduct extends PaymentProduct
{
    private String productId;
    private int quantity;

    public PaypalProduct(long aId, String aProductId, int aQuantity)
    {
        super(aId, Provider.PAYPAL);

        productId = aProductId;
        quantity  = aQuantity;
    }

    public final String getProductId()
    {
        return productId;
    }

    public final int getQuantity()
    {
        return quantity;
    }
}
