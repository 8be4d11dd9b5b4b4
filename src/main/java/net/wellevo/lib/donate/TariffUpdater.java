/*
 * Downloads the super tariffs from the backend and replaces the stored tariff tables with them.
 * updateSuperTariffs checks whether an update is due and builds the request URL from the base URL,
 * the promotion id and an optional account name. It then reads the response body, opens a
 * DonateDatabase, parses the body as a JSON array and passes it to insertSuperTariffs. It saves
 * the update time only when that call returns, and it closes the database in every case. Both
 * methods lock the same string literal, so only one replacement runs at a time.
 */
package net.wellevo.lib.donate;

import android.content.ContentValues;
import android.content.Context;

import net.wellevo.lib.BillingClient;
import net.wellevo.lib.BillingConfig;
import net.wellevo.lib.HttpContentReader;
import net.wellevo.lib.exception.BillingException;
import net.wellevo.lib.exception.PromotionIdException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TariffUpdater
{

    /**
     * Used both for BillingConfig and for opening DonateDatabase.
     */
    private Context context;

    public TariffUpdater(Context the_context)
    {
        context = the_context;
        BillingConfig config = new BillingConfig(the_context);
        try
        {
            // The returned id is not kept. A PromotionIdException is caught here, so construction
            // never fails on it.
            config.getPromotionId();
        }
        catch (PromotionIdException e)
        {
            (new StringBuilder("UpdateTariffs: unable to initialize PROMOTION_ID: ")).append(e).toString();
        }
    }

    /**
     * The caller opens the database and closes it afterwards.
     */
    private void insertSuperTariffs(DonateDatabase database, JSONArray results)
    {
        // This is the same literal that updateSuperTariffs already holds. The lock is reentrant,
        // so taking it again does not block.
        synchronized ("HELPER_DB_UPDATE_MUTEX")
        {
        	// Both tables are emptied first. An empty array leaves them empty.
        	database.clearSuperTariffs();
        	database.clearTariffs();
            try
            {
                for (int i = 0; i < results.length(); i++)
                {
                    JSONObject tariff = results.getJSONObject(i);
                    // A missing "google" object throws and ends the loop. Rows inserted for
                    // earlier elements stay in place.
                    JSONObject google = tariff.getJSONObject("google");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("tariff_id", tariff.getString("tariff_id"));
                    contentValues.put("title", tariff.getString("title"));
                    // ContentValues stores a Boolean as 1 or 0, which hasTariff compares against
                    // "1".
                    contentValues.put("google_enabled", Boolean.valueOf(google.getBoolean("enabled")));
                    contentValues.put("google_price", Integer.valueOf(google.getInt("price")));
                    contentValues.put("google_currency", google.getString("currency"));
                    contentValues.put("google_product_id", google.getString("google_product_id"));
                    for (String way : new String[] {"paypal", "amazon", "samsung"})
                    {
                        // A missing payment way stores false. A present way object that has no
                        // "enabled" key throws.
                        contentValues.put(way + "_enabled", Boolean.valueOf(tariff.has(way) && tariff.getJSONObject(way).getBoolean("enabled")));
                    }
                    // optJSONObject returns null when "sms" is absent, so the SMS tariff is
                    // optional for each element.
                    JSONObject sms = tariff.optJSONObject("sms");
                    if (sms != null)
                    {
                        ContentValues smsValues = new ContentValues();
                        smsValues.put("amount", Integer.valueOf(sms.getInt("amount")));
                        smsValues.put("currency", sms.getString("currency"));
                        // Writes amount and currency, the two columns that
                        // DonateDatabase.findTariff reads back.
                        database.insert("tariffs", smsValues);
                    }
                    database.insert("super_tariffs", contentValues);
                }

            }
            catch (Exception e)
            {
                Context context = this.context;
                // The error is logged and the method returns normally, so the caller still saves
                // the update time.
                BillingClient.logError((new StringBuilder("insertSuperTariffsInDatabase error: ")).append(e.toString()).toString(), e);
            }
        }
    }

    public final void updateSuperTariffs()
    {
        BillingConfig config = new BillingConfig(context);
        // This key matches the one passed to saveUpdateTime below.
        if (config.isUpdateDue("super_tariffs"))
        {
            // This holds the URL first and the response body after the read. Example:
            // "<base>/api1/super_tariff/get_super_tariffs?promotion=P&android_account=A".
            Object url_text = (new StringBuilder()).append(config.getBaseUrl()).append("/api1/super_tariff/get_super_tariffs?").toString();
            try
            {
                // If the promotion id is unavailable, the URL ends at "?" and the request is still
                // sent.
                url_text = (new StringBuilder()).append(((String) (url_text))).append("promotion=").append(config.getPromotionId()).toString();
            }
            catch (PromotionIdException e)
            {
                BillingClient.logMessage(this.context, (new StringBuilder("updateSuperTariffs: unable to initialize PROMOTION_ID: ")).append(e).toString());
            }
            String an = config.getAccountNameOrDefault(null);
            // A null or blank account name adds no parameter.
            if (an != null && an.trim().length() > 0)
            {
                url_text = (new StringBuilder()).append(((String) (url_text))).append("&").append("android_account").append("=").append(an).toString();
            }
            try
            {
                HttpContentReader httpcontentreader = new HttpContentReader();
                url_text = httpcontentreader.readContent(((String) (url_text)));
            }
            catch (BillingException billing_exception)
            {
                BillingClient.logMessage(this.context, (new StringBuilder("updateSuperTariffs, unable to receive http result: ")).append(billing_exception.toString()).toString());
                // A failed request leaves the stored tariffs and the update time untouched.
                return;
            }
            synchronized ("HELPER_DB_UPDATE_MUTEX")
            {
            	// Registers a new DonateDatabase instance, which the finally block always closes.
            	DonateDatabase database = new DonateDatabase(this.context);
                try
                {
                    // A body that is not a JSON array throws before any table is cleared, so the
                    // old rows remain and no time is saved.
                    insertSuperTariffs(database, new JSONArray(((String) (url_text))));
                    config.saveUpdateTime("super_tariffs");
                }
                catch (JSONException jsonexception)
                {
                    Context context2 = this.context;
                    BillingClient.logError((new StringBuilder("UpdateTariffs, updateSuperTariffs: ")).append(jsonexception.toString()).toString(), jsonexception);
                }
                catch (Exception e)
                {
                    Context context3 = this.context;
                    BillingClient.logError((new StringBuilder("UpdateTariffs, updateSuperTariffs: ")).append(e.toString()).toString(), e);
                }
                finally
                {
                	database.close();
                }
            }
        }
    }
}
