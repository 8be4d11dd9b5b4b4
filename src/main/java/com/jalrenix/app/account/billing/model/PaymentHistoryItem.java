package com.jalrenix.app.account.billing.model;

/**
 * One payment history entry: a top-up (incoming) or a purchase, with its amount as text.
 */
public final class PaymentHistoryItem
{
    private final boolean incoming;
    private final String amount;
    private final long time;
    private final String title;

    public PaymentHistoryItem(boolean aIncoming, String aAmount, long aTime, String aTitle)
    {
        incoming = aIncoming;
        amount   = aAmount;
        time     = aTime;
        title    = aTitle;
    }

    public final boolean isIncoming() {
        return incoming;
    }

    public final String getAmount() {
        return amount;
    }

    /** Milliseconds since the epoch. */
    public final long getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }
}
