package net.wellevo.lib;

/**
 * SMS tariff of the billing library (row of the "tariffs" table): the amount in minor units
 * (kopecks, cents) and its currency.
 */
public final class o {
    private final int amount;
    private final String currency;

    public o(int amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public final int getAmount() {
        return amount;
    }

    public final String getCurrency() {
        return currency;
    }
}
