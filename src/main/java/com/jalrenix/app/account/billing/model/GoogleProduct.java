/*
 * Holds a product id under the GOOGLE provider and implements AmazonProduct; RefillCard stores it
 * as its Amazon product info. A null or empty id throws RuntimeException at construction.
 */
package com.jalrenix.app.account.billing.model;

import com.jalrenix.app.common.StringUtils;

public final class GoogleProduct extends PaymentProduct implements AmazonProduct
{
    private String productId;

    public GoogleProduct(long aId, String aProductId)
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
