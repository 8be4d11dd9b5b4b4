/*
 * Opens transaction_storage.db at schema version 30 and keeps one writable database in a static
 * field that all instances share. The first constructor opens it and close clears it. onCreate
 * replays onUpgrade from version 0. The single schema step creates transaction_list for any stored
 * version below 9, so versions 9 through 30 change nothing.
 */
package net.wellevo.lib.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TransactionStorageSqlHelper extends SQLiteOpenHelper
{

    private static String DATABASE_NAME = "transaction_storage.db";
    private static SQLiteDatabase database = null;

    public TransactionStorageSqlHelper(Context the_context)
    {
        super(the_context, DATABASE_NAME, null, 30);
        if (database == null)
        {
            // Opening triggers onCreate or onUpgrade. Later instances reuse the open connection.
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
            // Cleared so that the next TransactionStorageAdapter call reopens the file through a
            // new helper.
            database = null;
        }
        super.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase the_database)
    {
        onUpgrade(the_database, 0, 30);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase the_database, int old_version, int new_version)
    {
        StringBuilder stringbuilder = (new StringBuilder("TransactionStorageSQLHelper.onUpgrade: oldVersion: ")).append(old_version).append(", newVersion=").append(new_version);
        if (old_version < 9)
        {
            // Flag columns are INTEGER and hold 1 or 0 written from Boolean values.
            stringbuilder = (new StringBuilder()).append("CREATE TABLE transaction_list ( id INTEGER PRIMARY KEY AUTOINCREMENT, ");
            stringbuilder.append(" payment_method INTEGER, ").append(" meta_info TEXT, ").append(" transaction_id TEXT, ").append(" money_charged INTEGER, ").append(" monetization_server_informed INTEGER, ").append(" application_server_informed INTEGER,").append(" product_name TEXT,").append(" android_application_informed_about_money_charged INTEGER,").append(" android_application_informed_about_confirmation INTEGER, ").append(" event_date TEXT").append(")");
            (new StringBuilder("TransactionStorageSQLHelper, upgradeToVersion9: ")).append(stringbuilder.toString()).toString();
            the_database.execSQL(stringbuilder.toString());
        }
    }
}
