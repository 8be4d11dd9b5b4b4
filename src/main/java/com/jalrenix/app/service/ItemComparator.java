/*
 * Orders refill cards by ascending price.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.account.billing.model.RefillCard;

import java.util.Comparator;

public final class ItemComparator implements Comparator
{
    public ItemComparator( WalletService walletService )
    {
    }

    /**
     * Both arguments must be RefillCard instances, or the cast throws. Example: prices 5 and 12
     * return -7, so the card priced 5 sorts first.
     */
    @Override public final int compare( Object first, Object second )
    {
        RefillCard card1 = ( RefillCard )first;
        RefillCard card2 = ( RefillCard )second;
        return card1.getPrice() - card2.getPrice();
    }
}
