/*
 * Keys accepted by RefillCard.getAttribute, matched after upper-casing.
 */
package com.jalrenix.app.account.billing.model;

enum RefillCardAttribute {
    ID,
    DESCRIPTION,
    PRICE
}
