/*
 * A purchasable card with an id, description and price, plus the product data for each payment
 * provider it is sold through. PaymentManager reads that product data and records the methods that
 * can pay for the card as bits in flags, then reads them back to list the methods for the card. A
 * card with no bits set is not offered.
 */
package com.jalrenix.app.account.billing.model;

import net.wellevo.lib.o;

import java.util.Locale;

public final class RefillCard
{
    private long id;
    private String description = null;
    private int price;
    /**
     * Bitmask of FLAG_* values; zero until addFlag is called, and nothing in this class clears
     * bits.
     */
    private int flags;
    private int pendingCount = 0;
    private SmsTariff smsInfo;
    private GoogleInAppProduct googleInfo;
    private PaypalProduct paypalInfo;
    private GoogleProduct amazonInfo;
    private SamsungProduct samsungInfo;
    private o tariff;

    /**
     * Each flag uses its own hex digit, so they combine without overlap: FLAG_GOOGLE | FLAG_PAYPAL
     * is 0x101.
     */
    public static final int FLAG_GOOGLE  = 0x1;
    public static final int FLAG_SMS     = 0x10;
    public static final int FLAG_PAYPAL  = 0x100;
    public static final int FLAG_AMAZON  = 0x1000;
    public static final int FLAG_SAMSUNG = 0x10000;

    public RefillCard(long aId, String aDescription, int aPrice)
    {
        id          = aId;
        description = aDescription;
        price       = aPrice;
        flags       = 0;
    }

    public final String getDescription() {
        return description;
    }

    public final long getId() {
        return id;
    }

    public final int getPrice() {
        return price;
    }

    public final boolean hasFlags() {
        return flags != 0;
    }

    /**
     * Keys are upper-cased with Locale.US and resolved through RefillCardAttribute; an unknown key
     * throws IllegalArgumentException from valueOf, and id and price come back boxed.
     */
    public final Object getAttribute(String aKey)
    {
        switch (RefillCardAttribute.valueOf(aKey.toUpperCase(Locale.US)))
        {
            case ID:
                return id;
            case DESCRIPTION:
                return description;
            case PRICE:
                return price;
            default:
                throw new IllegalArgumentException("Unsupported attribute");
        }
    }

    public final void setSmsInfo(SmsTariff aSmsInfo) {
        smsInfo = aSmsInfo;
    }

    public final SmsTariff getSmsInfo() {
        return smsInfo;
    }

    public final void setGoogleInfo(GoogleInAppProduct aGoogleInfo) {
        googleInfo = aGoogleInfo;
    }

    public final GoogleInAppProduct getGoogleInfo() {
        return googleInfo;
    }

    public final void setTariff(o aTariff) {
        tariff = aTariff;
    }

    public final o getTariff() {
        return tariff;
    }

    public final void setPaypalInfo(PaypalProduct aPaypalInfo) {
        paypalInfo = aPaypalInfo;
    }

    public final PaypalProduct getPaypalInfo() {
        return paypalInfo;
    }

    public final void setAmazonInfo(GoogleProduct aAmazonInfo) {
        amazonInfo = aAmazonInfo;
    }

    public final GoogleProduct getAmazonInfo() {
        return amazonInfo;
    }

    public final void setSamsungInfo(SamsungProduct aSamsungInfo) {
        samsungInfo = aSamsungInfo;
    }

    public final SamsungProduct getSamsungInfo() {
        return samsungInfo;
    }

    /**
     * ORs the mask in, so adding the same flag twice leaves flags unchanged.
     */
    public final void addFlag(int aMask) {
        flags |= aMask;
    }

    /**
     * True if any bit of the mask is set: hasFlag(FLAG_SMS | FLAG_PAYPAL) is true for a card
     * carrying only FLAG_SMS.
     */
    public final boolean hasFlag(int aMask) {
        return (flags & aMask) != 0;
    }

    /**
     * Prints only the price, e.g. "150" for a price of 150.
     */
    @Override
    public final String toString() {
        return String.valueOf(price);
    }
}
