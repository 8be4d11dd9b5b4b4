package com.jalrenix.app.account.billing.model;

/**
 * What an Amazon purchase reads of a card's Amazon details, which are held as a GoogleProduct.
 */
public interface AmazonProduct
{
    String getProductId();

    long getPurchaseToken();
}
