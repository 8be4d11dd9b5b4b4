/*
 * Parsed reply of a purchase registration that keeps only its meta info; the card id and method
 * are accepted but not kept, and null meta info is rejected.
 */
package com.jalrenix.app.account.billing.model;

final class PurchaseRegistration
{
    private String metaInfo;

    public PurchaseRegistration(long aCardId, Provider aPaymentMethod, String aMetaInfo)
    {
        if (null == aMetaInfo)
        {
            throw new IllegalArgumentException("metaData can't be null");
        }

        metaInfo = aMetaInfo;
    }

    public final String getMetaInfo()
    {
        return metaInfo;
    }
}
