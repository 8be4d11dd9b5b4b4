/*
 * Keys for price, payment method and SMS price values.
 */
package com.jalrenix.app.service;

public enum PriceKey
{
    price, payment_method, smsprice
}
