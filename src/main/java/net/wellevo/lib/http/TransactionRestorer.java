/*
 * Restores purchase records and merges the server's transaction list into local storage. Under a
 * string-literal lock, it first runs PurchaseRestorer while restoreNeeded is set. Then, until one
 * server pass completes, it fetches the account's transactions and merges them into the local
 * transaction storage. A transaction with payment_method 2 is inserted when its transaction_id is
 * unknown. Otherwise the existing record is marked as known to the monetization server and, if the
 * server reports it, to the application server. Both flags are static, so all instances in the
 * process share them.
 */
package net.wellevo.lib.http;

import android.content.Context;

import java.text.SimpleDateFormat;

import net.wellevo.lib.BillingClient;
import net.wellevo.lib.BillingConfig;
import net.wellevo.lib.HttpContentReader;
import net.wellevo.lib.PaymentMethod;
import net.wellevo.lib.exception.PromotionIdException;
import net.wellevo.lib.googleinappv3.PurchaseRestorer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TransactionRestorer
{

    /**
     * Set only after a complete server pass. Once it is true, later calls skip the request.
     */
    private static boolean restoreDone = false;
    /**
     * Cleared after PurchaseRestorer returns. If restorePurchases throws, the flag stays true and
     * the exception propagates, because the call is outside the try.
     */
    public static boolean restoreNeeded = true;
    private final Context context;
	
    public TransactionRestorer(Context c)
    {
        context = c;
    }

    public final void restoreTransactions()
    {
        // The interned literal makes restores from all instances run one at a time.
        synchronized ("TransactionStorageManager.RESTORE_TRANSACTIONS_MUTEX")
        {
            if (restoreNeeded)
            {
                PurchaseRestorer purchaseRestorer = new PurchaseRestorer(context);
                purchaseRestorer.restorePurchases();
                restoreNeeded = false;
            }
            if (!restoreDone)
            {
            	BillingConfig billingConfig = new BillingConfig(this.context);
                String url_text = (new StringBuilder()).append(billingConfig.getBaseUrl()).append("/api1/transaction_list/get_transactions?").toString();
                String an = billingConfig.getAccountNameOrDefault(null);
                // A null or blank account name adds no account parameter.
                if (an != null && an.trim().length() > 0)
                {
                  url_text = (new StringBuilder()).append(url_text).append("&").append("account").append("=").append(an).toString();
                }
                try
                {
                    url_text = (new StringBuilder()).append(url_text).append("&").append("promotion").append("=").append(billingConfig.getPromotionId()).toString();
                }
                catch (PromotionIdException e)
                {
                	// Without a promotion id no request is made and restoreDone stays false, so a
                	// later call tries again.
                	return;
                }
                (new StringBuilder("restoreTransactionsFromServer: url: ")).append(url_text).toString();            
                int i = 0;
                int transaction_count = 0;
                try
                {
              	  HttpContentReader content_reader = new HttpContentReader();
              	  String json_result = content_reader.readContent(url_text);
              	  // A null body skips processing and leaves restoreDone false.
              	  if (json_result != null)
              	  {
                        JSONObject json = new JSONObject(json_result);
                        Object error_code = json.get("error");
                        // Only an "error" value equal to Integer 0 continues. Any other value
                        // returns without setting restoreDone, and a missing key throws into the
                        // catch.
                        if (!Integer.valueOf(0).equals(error_code))
                        {
                      	  return;
                        }
                        JSONArray jsonarray = json.getJSONArray("transactions");
                        transaction_count = jsonarray.length();
                        for (i = 0; i < jsonarray.length(); i++)
                        {
                            JSONObject jsontransaction = jsonarray.getJSONObject(i);
                            String transaction_id = jsontransaction.getString("transaction_id");
                            // Transactions with any other payment method are skipped.
                            if (jsontransaction.getInt("payment_method") == 2)
                            {
                              PaymentMethod payment_method = PaymentMethod.PAYMENT_METHOD2;
                              String meta_info = jsontransaction.getString("meta_info");
                              String product = jsontransaction.getString("product_name");
                              String event_date = jsontransaction.getString("event_date");
                              boolean app_server_informed = jsontransaction.getBoolean("app_server_informed");
                              // Each adapter call opens and closes the transaction database on its
                              // own.
                              TransactionStorageAdapter dbadapter = new TransactionStorageAdapter(context);
                              TransactionEntry transaction = dbadapter.findByTransactionId(transaction_id);
                              if (transaction == null)
                              {
                                  // A new record is stored as charged and known to the
                                  // monetization server. A date that does not match the pattern
                                  // throws ParseException into the catch.
                                  dbadapter.insertTransaction(payment_method, transaction_id, product, meta_info, true, true, app_server_informed, false, false, (new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")).parse(event_date));
                                  (new StringBuilder("insert transaction from server with id ")).append(transaction_id).toString();
                              }
                              else
                              {
                                  // For an existing record, flags are only ever set here, never
                                  // cleared.
                                  long l = transaction.getId();
                                  dbadapter.markMonetizationServerInformed(l);
                                  if (app_server_informed)
                                  {
                                      dbadapter.markApplicationServerInformed(l);
                                  }
                                  (new StringBuilder("updated transaction from server with id ")).append(transaction_id).toString();
                              }
                            }
                        }
                        // Reached only when every transaction was handled. An exception ends the
                        // loop and keeps the rows written so far.
                        restoreDone = true;
                    }
                }
                catch (Exception e)
                {
                    Context context1 = context;
                    // i and transaction_count show where the loop stopped, for example "for i=3 of
                    // 10".
                    BillingClient.logError((new StringBuilder("restoreTransactionsFromServer exception: ")).append(e.toString()).append(" for i=").append(i).append(" of ").append(transaction_count).toString(), e);
                }
            }
        }
    }
}
