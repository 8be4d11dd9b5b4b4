package net.wellevo.lib.http;

import net.wellevo.lib.PaymentSettings;

public final class TransactionEntry
{

    private Integer id;
    private PaymentSettings status;

    public TransactionEntry()
    {
        status = new PaymentSettings();
    }

    public final Integer getId()
    {
        return id;
    }

    public final void setId(Integer user_id)
    {
        id = user_id;
    }

    public final PaymentSettings getStatus()
    {
        return status;
    }
}
