package com.jalrenix.app.api;

/**
 * Named parameters a Request carries to the matching ProfileApiClient call.
 */
public enum RequestParam {
    REFILL_CARD_ID,
    PAYMENT_METHOD,
    PRODUCT_ID,
    PRODUCT_ALIAS,
    CONFIRMATION_CODE,
    BIRTHDAY,
    SEX,
    PERIOD,
    TIME,
    VERSION,
    MARKET,
    DOMAIN
}
