/*
 * Keys accepted by Offer2.getAttribute, matched after upper-casing.
 */
package com.jalrenix.app.account.billing.model;

enum OfferAttribute {
    ID,
    NAME,
    AMOUNT,
    VALUE
}
