package net.wellevo.lib.http;

import net.wellevo.lib.PaymentSettings;

public final class TransactionEntry
{

    private Integer id;
    private PaymentSettings status;
    /** The storage the entry was read from. */
    TransactionStorageAdapter storage;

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

    /** Writes the entry's status back to its record. */
    public final void update()
    {
        storage.updateStatus(this);
    }
}
