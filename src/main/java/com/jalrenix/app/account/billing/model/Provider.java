package com.jalrenix.app.account.billing.model;

/**
 * Payment providers; the name is what the server sends and receives as "method".
 */
public enum Provider
{
    GOOGLE,
    PAYPAL,
    SAMSUNG,
    SMS,
    AMAZON
}
