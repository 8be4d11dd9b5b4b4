/*
 * Keeps GetJar purchases awaiting server registration in private SharedPreferences, as one JSON
 * array string under a single key. Each call reads and parses that string afresh, and writes back
 * the whole array with a synchronous commit, so no in-memory copy has to be kept in step. Entries
 * are identified by transaction id: adding skips an id already stored, and removing drops entries
 * with that id.
 */
package com.jalrenix.app.offerwall.getjar;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionStore {
    private static final String TAG = TransactionStore.class.getSimpleName();

    private SharedPreferences preferences;

    public TransactionStore(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        context.getApplicationContext();
        // The name is the package name with the suffix appended directly, and MODE_PRIVATE keeps
        // the file to this app.
        String prefsName = context.getPackageName() + "reward_transaction_storage";
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public final void addTransaction(GetJarPurchase transaction) {
        // Make sure transaction is not duplicated.
        List<GetJarPurchase> transactions = getTransactions();
        for (GetJarPurchase existingTransaction : transactions) {
            if (existingTransaction.getTransactionId()
                                   .equals(transaction.getTransactionId())) {
                return;
            }
        }
        // The raw array is read again so the new entry is appended to the stored entries as they
        // are.
        String transactionString = preferences.getString("getjar_transactions", "[]");
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(transactionString);
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
        JSONObject json = transaction.toJson();
        if (json == null) {
            // Couldn't convert the purchase to JSON; nothing is stored.
        } else {
            jsonArray.put(json);
            // Avoid async apply.
            preferences.edit().putString("getjar_transactions", jsonArray.toString())
                       .commit();
        }
    }

    /**
     * Number of pending products.
     *
     * @return the pending products count.
     */
    public final int getPendingCount() {
        // Counts entries of the raw array without decoding them; unparsable data counts as zero.
        String data = preferences.getString("getjar_transactions", "[]");
        JSONArray transactions;
        try {
            transactions = new JSONArray(data);
        } catch (JSONException e) {
            transactions = new JSONArray();
        }
        return transactions.length();
    }

    /**
     * Returns the list of known pending transactions.
     *
     * @return The list of known pending transactions.
     */
    public final List<GetJarPurchase> getTransactions() {
        String data = preferences.getString("getjar_transactions", "[]");
        JSONArray transactions;
        try {
            transactions = new JSONArray(data);
        } catch (JSONException e) {
            // Unparsable data yields an empty immutable list.
            return Collections.emptyList();
        }
        List<GetJarPurchase> result = new ArrayList<GetJarPurchase>();
        // Entries keep their stored order.
        for (int i = 0; i < transactions.length(); ++i) {
            try {
                GetJarPurchase transaction = GetJarPurchase.fromJson(
                        transactions.getJSONObject(i)
                );
                result.add(transaction);
            } catch (JSONException e) {
                // Skip entries that are not JSON objects.
            }
        }
        return result;
    }

    /**
     * Removes a transaction from the pending list.
     *
     * @param transaction The transaction to remove.
     */
    public final void removeTransaction(GetJarPurchase transaction) {
        List<GetJarPurchase> transactions = getTransactions();
        // With nothing stored there is nothing to write, so the preferences are left untouched.
        if (transactions.size() == 0) {
            return;
        }
        // Matching is by transaction id only; product id and cost are ignored.
        List<GetJarPurchase> cleanList = new ArrayList<GetJarPurchase>(transactions);
        for (int i = 0; i < cleanList.size(); ++i) {
            if (cleanList.get(i)
                         .getTransactionId()
                         .equals(transaction.getTransactionId())) {
                cleanList.remove(i);
            }
        }
        // Store the remaining purchases in the same JSON form as addTransaction.
        JSONArray storedProducts = new JSONArray();
        for (GetJarPurchase remaining : cleanList) {
            storedProducts.put(remaining.toJson());
        }
        // commit writes synchronously, as in addTransaction.
        preferences
                .edit()
                .putString("getjar_transactions", storedProducts.toString())
                .commit();
    }
}
