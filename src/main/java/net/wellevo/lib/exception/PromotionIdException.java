/*
 * BillingException subtype that callers here catch when the promotion id cannot be obtained.
 */
package net.wellevo.lib.exception;

public final class PromotionIdException extends BillingException
{

    public PromotionIdException(String string)
    {
        super(string);
    }
}
