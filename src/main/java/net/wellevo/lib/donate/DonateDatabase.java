/*
 * Gives callers a handle on the shared donate.db connection and counts open handles so that the
 * connection is closed together with the last one. Each constructor creates the static
 * DonateSqlHelper when none exists, takes its static database and registers a new instance number.
 * close unregisters that number and, when no handles remain, closes the helper and drops it so
 * that the next constructor reopens the file. An instance closed a second time throws. The query
 * and delete methods work on the super_tariffs and tariffs tables that TariffUpdater fills.
 */
package net.wellevo.lib.donate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import net.wellevo.lib.o;

public final class DonateDatabase
{

    /**
     * Last instance number handed out. Numbers start at 1 and are never reused.
     */
    private static volatile int lastInstanceNumber;
    /**
     * Count of instances constructed and not yet closed. The helper is closed when this reaches
     * zero.
     */
    private static int avtivedb = 0;
    /**
     * Numbers of the open instances, which unregister checks to detect a repeated close.
     */
    private static Set dbs;
    /**
     * Shared by all instances. It is null before the first construction and after the last close.
     */
    private static DonateSqlHelper helper = null;
    private SQLiteDatabase database;
    private int mInstanceNumber;

    public DonateDatabase(Context the_context)
    {
        mInstanceNumber = 0;
        // This is the same interned string literal that close locks, so construction and closing
        // never overlap.
        synchronized ("DonateDatabaseHelper.getWritableDatabase")
        {
            if (helper == null)
            {
                helper = new DonateSqlHelper(the_context);
            }
            // When the helper already existed, this returns the connection it opened earlier, so
            // every instance uses the same SQLiteDatabase.
            database = DonateSqlHelper.getDatabase();
            mInstanceNumber = register();
        }
    }

    /**
     * Throws when the number is not in the set, for example when the same instance is closed
     * twice.
     */
    private static synchronized void unregister(Integer the_instance_number)
    {
        avtivedb--;
        if (!dbs.contains(the_instance_number))
        {
            throw new RuntimeException((new StringBuilder("instance with number ")).append(the_instance_number).append(" deleted twice!").toString());
        } else
        {
            dbs.remove(the_instance_number);
            return;
        }
    }

    /**
     * The count and the number both rise by one. The first instance gets 1, the second gets 2, and
     * so on.
     */
    private static synchronized int register()
    {
        avtivedb++;
        lastInstanceNumber++;
        dbs.add(lastInstanceNumber);
        return lastInstanceNumber;
    }

    private static synchronized int activeCount()
    {
        return avtivedb;
    }

    public final long insert(String the_table_name, ContentValues content_values)
    {
        return database.insertOrThrow(the_table_name, null, content_values);
    }

    // The shared helper is closed only when the last open instance is closed.
    public final void close()
    {
        synchronized ("DonateDatabaseHelper.getWritableDatabase")
        {
            unregister(Integer.valueOf(mInstanceNumber));
            // Java monitors are reentrant, so taking the same literal's lock again here does not
            // block.
            synchronized ("DonateDatabaseHelper.getWritableDatabase")
            {
                // Only the close that brings the count to zero shuts the helper, and the helper's
                // close also closes the shared database.
                if (helper != null && activeCount() == 0)
                {
                    helper.close();
                    helper = null;
                    database = null;
                }
            }
        }
    }

    public final void clearSuperTariffs()
    {
        database.delete("super_tariffs", null, null);
    }

    /** The cheapest stored SMS tariff, or null when none is stored. */
    public final o findTariff()
    {
        // Sorted by amount ascending with a limit of "1", so only the lowest-priced row is read.
        Cursor c = database.query("tariffs", new String[] {"amount", "currency"}, null, null, null, null, "amount", "1");
        try
        {
            return c.moveToFirst() ? new o(c.getInt(0), c.getString(1)) : null;
        }
        finally
        {
            c.close();
        }
    }

    /** Drops the stored SMS tariffs; the tariff sync stores them again. */
    public final void clearTariffs()
    {
        database.delete("tariffs", null, null);
    }

    /** True when the synced super tariffs hold one payable that way ("google", "paypal", "amazon", "samsung"). */
    public final boolean hasTariff(String way)
    {
        // The selection uses the column named way + "_enabled". Flags stored as true read back as
        // 1, which the bound "1" matches.
        Cursor c = database.query("super_tariffs", new String[] {"id"}, way + "_enabled = ?", new String[] {"1"}, null, null, null, "1");
        try
        {
            return c.moveToFirst();
        }
        finally
        {
            c.close();
        }
    }

    /**
     * Creates the set before any constructor can call register.
     */
    static 
    {
        dbs = new HashSet();
    }
}
