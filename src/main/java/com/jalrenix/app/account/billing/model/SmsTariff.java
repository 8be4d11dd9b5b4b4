/*
 * SMS pricing for a card under the SMS provider: a price, a currency and a lower and upper range.
 * RefillCard keeps it as its SMS info, and PaymentManager only considers SMS payment for cards
 * that have one.
 */
package com.jalrenix.app.account.billing.model;

import com.jalrenix.app.common.StringUtils;

public final class SmsTariff extends PaymentProduct
{
    private int price;
    private int lowerRange;
    private int upperRange;
    private String currency;

    public SmsTariff(long aId, String aCurrency, int aPrice, int aLowerRange, int aUpperRange)
    {
        super(aId, Provider.SMS);

        // A null or empty currency is rejected with RuntimeException before any of the numbers are
        // checked.
        if (StringUtils.isEmpty(aCurrency))
        {
            throw new RuntimeException("currency can't be empty or null");
        }

        if (aPrice < 0 && aLowerRange < 0 && aUpperRange < 0)
        {
            throw new RuntimeException("price, lower range or upperRange can't be less than zero");
        }

        price      = aPrice;
        lowerRange = aLowerRange;
        upperRange = aUpperRange;
        currency   = aCurrency;
    }

    public final int getPrice()
    {
        return price;
    }

    public final int getLowerRange()
    {
        return lowerRange;
    }

    public final int getUpperRange()
    {
        return upperRange;
    }

    public final String getCurrency()
    {
        return currency;
    }
}
