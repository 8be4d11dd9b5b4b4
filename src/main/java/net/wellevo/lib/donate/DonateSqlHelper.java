/*
 * Opens donate.db at schema version 30 and keeps one writable SQLiteDatabase in a static field
 * that every helper instance shares. The first instance opens it, later instances reuse it, and
 * close clears it. A new database goes through onCreate, which replays the whole upgrade chain
 * from version 0, so one method builds both new and upgraded schemas. Each schema block runs when
 * the stored version is below the version that introduced it.
 */
package net.wellevo.lib.donate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DonateSqlHelper extends SQLiteOpenHelper
{

    /**
     * File name that SQLiteOpenHelper opens or creates in the app's database directory.
     */
    private static String DATABASE_NAME = "donate.db";
    /**
     * Null until the first helper is constructed and again after close, and getDatabase returns it
     * as is.
     */
    private static SQLiteDatabase database = null;

    public DonateSqlHelper(Context the_context)
    {
        // 30 is the schema version. When a file's stored version is lower, opening it calls
        // onCreate or onUpgrade.
        super(the_context, DATABASE_NAME, null, 30);
        if (database == null)
        {
            // Opening here is what triggers onCreate or onUpgrade, and this happens only when no
            // shared database is open.
            database = getWritableDatabase();
        }
    }

    static SQLiteDatabase getDatabase()
    {
        return database;
    }

    @Override
    public final void close()
    {
        if (database != null)
        {
            database.close();
            // Cleared so that the next constructor opens the file again instead of reusing a
            // closed connection.
            database = null;
        }
        super.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase the_database)
    {
        // Passing 0 makes every block in onUpgrade run, in order.
        onUpgrade(the_database, 0, 30);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase the_database, int old_version, int version)
    {
        StringBuilder stringbuilder = (new StringBuilder("onUpgrade: oldVersion: ")).append(old_version).append(", newVersion=").append(version);
        // Only a brand-new database creates the tariffs and last_tariffs_update tables.
        if (old_version <= 0)
        {
            stringbuilder = (new StringBuilder()).append("CREATE TABLE tariffs ( id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            stringbuilder.append(" prefix TEXT,").append("amount INTEGER,").append("currency TEXT,").append("service_number TEXT").append(")");
            (new StringBuilder("DatabaseHelper, onCreate sql 2: ")).append(stringbuilder.toString()).toString();
            the_database.execSQL(stringbuilder.toString());
            stringbuilder = new StringBuilder();
            stringbuilder.append("CREATE TABLE last_tariffs_update").append("(").append("mnc TEXT,").append("mcc TEXT,").append("date_update TEXT").append(")");
            the_database.execSQL(stringbuilder.toString());
        }
        // Upgrading from, for example, version 5 runs this block and the blocks for versions below
        // 19 and 30. Emptying last_tariffs_update removes any recorded update entries.
        if (old_version < 8)
        {
            StringBuilder stringbuilder1 = (new StringBuilder()).append("CREATE TABLE server_settings ( id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            stringbuilder1.append(" name TEXT, ").append(" value TEXT").append(")");
            (new StringBuilder("DatabaseHelper, upgradeToVersion8: ")).append(stringbuilder1.toString()).toString();
            the_database.execSQL(stringbuilder1.toString());
            the_database.execSQL("DELETE from last_tariffs_update");
        }
        // Creates super_tariffs with the google columns. The version-30 block below alters this
        // table, so it must run first.
        if (old_version < 19)
        {
            StringBuilder stringbuilder2 = (new StringBuilder()).append("CREATE TABLE super_tariffs ( id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            stringbuilder2.append(" tariff_id TEXT, ").append(" title TEXT, ").append(" google_enabled integer, ").append(" google_price integer, ").append(" google_currency text, ").append(" google_product_id text, ").append(" default_meta_info text").append(")");
            (new StringBuilder("DatabaseHelper, upgradeToVersion19: ")).append(stringbuilder2.toString()).toString();
            the_database.execSQL(stringbuilder2.toString());
        }
        // Adds the paypal, amazon and samsung flags that TariffUpdater writes and
        // DonateDatabase.hasTariff reads.
        if (old_version < 30)
        {
            for (String way : new String[] {"paypal", "amazon", "samsung"})
            {
                the_database.execSQL("ALTER TABLE super_tariffs ADD COLUMN " + way + "_enabled integer");
            }
        }
    }
}
