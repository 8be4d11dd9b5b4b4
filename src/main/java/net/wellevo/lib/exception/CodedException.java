/*
 * Checked exception that keeps only its message and does not store the RequestErrorCode.
 */
package net.wellevo.lib.exception;

public final class CodedException extends Exception
{

    public CodedException(RequestErrorCode requesterrorcode, String string)
    {
        super(string);
    }
}
