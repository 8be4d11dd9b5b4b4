/*
 * Checked exception that carries a message. The ErrorCode argument is not stored.
 */
package net.wellevo.lib.exception;

public class BillingException extends Exception
{

    public BillingException(String string)
    {
        super(string);
    }

    public BillingException(ErrorCode errorcode, String string)
    {
        super(string);
    }
}
