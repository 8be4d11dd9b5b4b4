/*
 * Checked exception with no message, built outside this class only through the byte constructor.
 */
package com.jalrenix.app.service;

final class LookupException extends Exception
{
    private LookupException() {}

    LookupException( byte ignored )
    {
        this();
    }
}
