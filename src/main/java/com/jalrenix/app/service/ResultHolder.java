/*
 * Mutable pair of a count and a label.
 */
package com.jalrenix.app.service;

final class ResultHolder
{
    int count;

    String label;

    private ResultHolder() {}

    ResultHolder( byte ignored )
    {
        this();
    }
}
