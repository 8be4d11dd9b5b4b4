/*
 * Holds the product id and group id a card is sold under for the SAMSUNG provider. Both are
 * required: a null or empty product id or group id throws RuntimeException, and the product id is
 * checked first.
 */
package com.jalrenix.app.account.billing.model;

import com.jalrenix.app.common.StringUtils;

public final class SamsungProduct extends PaymentProduct
{
    private String productId;
    private String groupId;

    public SamsungProduct(long aId, String aProductId, String aGroupId)
    {
        super(aId, Provider.SAMSUNG);

        if (StringUtils.isEmpty(aProductId))
        {
            throw new RuntimeException("Product Id can't be empty or null");
        }

        if (StringUtils.isEmpty(aGroupId))
        {
            throw new RuntimeException("Group Id can't be empty or null");
        }

        productId = aProductId;
        groupId = aGroupId;
    }

    public final String getProductId()
    {
        return productId;
    }

    public final String getGroupId()
    {
        return groupId;
    }

}
