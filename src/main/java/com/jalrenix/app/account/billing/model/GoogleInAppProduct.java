/*
 * Holds the store product id a refill card is sold under for the GOOGLE provider; construction
 * throws RuntimeException when the id is null or empty.
 */
package com.jalrenix.app.account.billing.model;

import com.jalrenix.app.common.StringUtils;

public final class GoogleInAppProduct extends PaymentProduct
{
    private String productId;

    public GoogleInAppProduct(long aId, String aProductId)
    {
        super(aId, Provider.GOOGLE);

        if (StringUtils.isEmpty(aProductId))
        {
            throw new RuntimeException("Product Id can't be empty or null");
        }

        productId = aProductId;
    }

    public final String getProductId()
    {
        return productId;
    }
}
