package com.jalrenix.app.offerwall.getjar;

/**
 * Plain mutable holder. priceLabel is display text, and cost is what GetJar charges.
 */
public final class GetJarItem {
    /**
     * Product identifier.
     */
    public String productId;
    /**
     * Formatted price label.
     */
    public String priceLabel;
    /**
     * Item description.
     */
    public String description;
    /**
     * Cost in GetJar currency units.
     */
    public int cost;

    public GetJarItem(String productId, String priceLabel, String description, int cost) {
        this.productId = productId;
        this.priceLabel = priceLabel;
        this.description = description;
        this.cost = cost;
    }
}
