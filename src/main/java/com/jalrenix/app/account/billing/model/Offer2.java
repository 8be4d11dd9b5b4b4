/*
 * Immutable offer with an id, name, amount and value, readable through getters or by attribute
 * name.
 */
package com.jalrenix.app.account.billing.model;

import java.util.Locale;

public final class Offer2
{
    private final int id;
    private final int value;
    private final int amount;
    private final String name;

    public Offer2(int aId, String aTitle, int aAmount, int aValue)
    {
        id     = aId;
        name   = aTitle;
        amount = aAmount;
        value  = aValue;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getAmount() {
        return amount;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Upper-cases the key with Locale.US and resolves it through OfferAttribute, so "name" and
     * "NAME" both work. An unknown key throws IllegalArgumentException from valueOf before the
     * switch, and a null key throws NullPointerException. Int fields come back boxed as Integer.
     */
    public final Object getAttribute(String aKey)
    {
        switch (OfferAttribute.valueOf(aKey.toUpperCase(Locale.US)))
        {
            case ID:
                return id;
            case NAME:
                return name;
            case VALUE:
                return value;
            case AMOUNT:
                return amount;
            default:
                throw new IllegalArgumentException("Unsupported attribute");
        }
    }
}
