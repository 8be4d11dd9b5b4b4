/*
 * The four column kinds: title, date, price and price units.
 */
package com.jalrenix.app.service;

enum ColumnType
{
    TITLE, DATE, PRICE, PRICE_UNITS;
}
