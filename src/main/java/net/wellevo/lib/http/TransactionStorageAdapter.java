/*
 * Reads and writes rows of transaction_list in transaction_storage.db. Every operation takes the
 * class-wide LOCK and builds a TransactionStorageSqlHelper, which opens the static database when
 * none is open. It runs its statement through TransactionStorageSqlHelper.getDatabase() and closes
 * the helper in finally, which also closes that database. Each call is therefore a full open,
 * query and close cycle. Entries returned by findByTransactionId keep this adapter, so
 * TransactionEntry.update writes through updateStatus.
 */
package net.wellevo.lib.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

import net.wellevo.lib.BillingClient;
import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.PaymentSettings;

public class TransactionStorageAdapter
{

    /**
     * A single class-level lock for all instances, since the helper's database field is static and
     * each call closes it.
     */
    private static Class LOCK = TransactionStorageAdapter.class;
    private Context in_context;
    /**
     * Non-null only between openHelper and closeHelper inside one locked call.
     */
    private TransactionStorageSqlHelper in_helper;

    /**
     * Only the context is stored. Nothing is opened until a method runs.
     */
    public TransactionStorageAdapter(Context the_context)
    {
        in_helper = null;
        if (the_context == null)
        {
            throw new RuntimeException("TransactionStorageDbAdapter constructor received null instead of context");
        } else
        {
            in_context = the_context;
            return;
        }
    }

    /**
     * Must follow openHelper. Calling it with no helper throws NullPointerException.
     */
    private void closeHelper()
    {
        in_helper.close();
        in_helper = null;
    }

    /**
     * A new helper is built for each call, and its constructor reopens the static database.
     */
    private void openHelper()
    {
        if (in_context == null)
        {
            throw new RuntimeException("TransactionStorageDbAdapter received null instead of context");
        } else
        {
            in_helper = new TransactionStorageSqlHelper(in_context);
            return;
        }
    }

    /**
     * Writes true to the named column of the row with this id. Matching no row is not an error.
     */
    private void setFlag(long the_id, String field, boolean value)
    {
        synchronized (LOCK)
        {
            openHelper();
            ContentValues cv;
            try
            {
                cv = new ContentValues();
                cv.put(field, Boolean.valueOf(true));
                TransactionStorageSqlHelper.getDatabase().update("transaction_list", cv, "id=?", new String[] {
                    Long.toString(the_id)
                });
            }
            finally
            {
                closeHelper();
            }
            return;
        }
    }

    public final long insertTransaction(PaymentMethod the_payment_method, String the_transaction_id, String the_product_index, String the_meta_info, boolean money_charged, boolean monetization_server_informed, boolean app_server_informed, boolean android_app_informed_money_charged, boolean android_app_informed_confirmation, 
            Date the_event_date)
    {
    	synchronized (LOCK)
    	{
    		openHelper();
            try
            {
                ContentValues cv = new ContentValues();
                // The payment method is stored as its ordinal, and findByTransactionId maps it
                // back with values()[n], so the enum's order fixes the meaning of the stored
                // numbers.
                cv.put("payment_method", Integer.valueOf(the_payment_method.ordinal()));
                cv.put("transaction_id", the_transaction_id);
                cv.put("money_charged", Boolean.valueOf(money_charged));
                cv.put("meta_info", the_meta_info);
                cv.put("application_server_informed", Boolean.valueOf(app_server_informed));
                cv.put("monetization_server_informed", Boolean.valueOf(monetization_server_informed));
                cv.put("product_name", the_product_index);
                cv.put("android_application_informed_about_money_charged", Boolean.valueOf(false));
                cv.put("android_application_informed_about_confirmation", Boolean.valueOf(false));
                // A null date is replaced with the current time.
                if (the_event_date == null)
                {
                    the_event_date = new Date();
                }
                // The date is stored as Date.toGMTString text, which Date.parse reads back in
                // findByTransactionId.
                cv.put("event_date", the_event_date.toGMTString());
                // insertOrThrow returns the new row id or throws. The finally block closes the
                // helper after the value is computed.
                return TransactionStorageSqlHelper.getDatabase().insertOrThrow("transaction_list", null, cv);
            }
            finally
            {
                closeHelper();
            }
    	}
    }

    public final TransactionEntry findByTransactionId(String the_transaction_id)
    {
    	TransactionEntry transaction;
    	synchronized (LOCK)
    	{
            String query = "SELECT * FROM transaction_list WHERE transaction_id = ?";
            openHelper();
            Cursor c = null;
            boolean more_than_one;

            try
            {
            	c = TransactionStorageSqlHelper.getDatabase().rawQuery(query, new String[] { the_transaction_id });
                // Several rows can share a transaction_id. The first row is used and a message is
                // logged.
                more_than_one = c.getCount() > 1;
            	if (c.getCount() > 0)
                {
                	c.moveToFirst();
                    transaction = new TransactionEntry();

                    // Of the row's columns, only the id, payment method and money_charged reach
                    // the entry.
                    transaction.setId(Integer.valueOf(c.getInt(c.getColumnIndex("id"))));
                    // Links the entry back so that its update() writes through this adapter.
                    transaction.storage = this;
                    PaymentSettings status = transaction.getStatus();
                    // A stored ordinal outside the enum's range throws
                    // ArrayIndexOutOfBoundsException.
                    PaymentMethod paymentmethod = PaymentMethod.values()[c.getInt(c.getColumnIndex("payment_method"))];
                    status.setPaymentMethod(paymentmethod);
                    c.getString(c.getColumnIndex("transaction_id"));
                    c.getString(c.getColumnIndex("meta_info"));
                    c.getInt(c.getColumnIndex("android_application_informed_about_money_charged"));
                    c.getInt(c.getColumnIndex("android_application_informed_about_confirmation"));
                    c.getInt(c.getColumnIndex("monetization_server_informed"));
                    c.getInt(c.getColumnIndex("application_server_informed"));
                    c.getString(c.getColumnIndex("product_name"));
                    String event_date = c.getString(c.getColumnIndex("event_date"));
                    new Date(Date.parse(event_date));
                    // Any positive value counts as charged. A stored true reads back as 1.
                    status.setEnabled(c.getInt(c.getColumnIndex("money_charged")) > 0);
                    if (more_than_one)
                    {
                        BillingClient.logMessage(in_context, (new StringBuilder("findByTransactionId for ")).append(the_transaction_id).append(" found more than one record. Payment method: ").append(transaction.getStatus().getPaymentMethod()).toString());
                    }
                } else
                {
                	// The return still runs the finally blocks, closing the cursor and then the
                	// helper.
                	return null;
                }
            }
            finally
            {
            	// The nested finally closes the helper even when closing the cursor throws.
            	try
            	{
                    if (c != null && !c.isClosed())
                    {
                        c.close();
                    }
            	}
            	finally
            	{
                	closeHelper();
            	}
            }
    	}

        return transaction;
    }

    /**
     * Writes only the payment method and money_charged, to the row with the entry's id, so the
     * entry's id must be set.
     */
    final void updateStatus(TransactionEntry entry)
    {
        synchronized (LOCK)
        {
            openHelper();
            try
            {
                ContentValues cv = new ContentValues();
                cv.put("payment_method", Integer.valueOf(entry.getStatus().getPaymentMethod().ordinal()));
                cv.put("money_charged", Boolean.valueOf(entry.getStatus().isMoneyCharged()));
                TransactionStorageSqlHelper.getDatabase().update("transaction_list", cv, "id=?", new String[] {
                    entry.getId().toString()
                });
            }
            finally
            {
                closeHelper();
            }
        }
    }

    public final void markMoneyCharged(int id)
    {
        setFlag(id, "money_charged", true);
    }
    
    /**
     * Each true argument runs its own locked open, update and close cycle. A false argument leaves
     * that column unchanged.
     */
    public final void markInformed(int id, boolean android_application_informed_about_money_charged, boolean android_application_informed_about_confirmation)
    {
        if (android_application_informed_about_money_charged)
        {
            setFlag(id, "android_application_informed_about_money_charged", true);
        }
        if (android_application_informed_about_confirmation)
        {
            setFlag(id, "android_application_informed_about_confirmation", true);
        }
    }

    public final void markMonetizationServerInformed(long id)
    {
        setFlag(id, "monetization_server_informed", true);
    }

    public final void markApplicationServerInformed(long id)
    {
        setFlag(id, "application_server_informed", true);
    }

}
