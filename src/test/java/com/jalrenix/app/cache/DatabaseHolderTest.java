/*
 * Checks that DatabaseHolder keeps an events table that survives closing and reopening. It also
 * checks that a database name in the default shared preferences that cannot be opened is replaced
 * by a new name, whose file is created and usable. Both tests write through writableDb and read
 * back through readableDb.
 */
package com.jalrenix.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHolderTest {

    /**
     * Preference key under which the holder's database file name is read; the second test plants
     * an unopenable name here and reads the replacement back.
     */
    private static final String KEY = "com.jalrenix.app.db.KEY_DATABASE_NAME";

    @Test
    public void eventsAreStoredAndKeptForTheNextOpen() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHolder holder = new DatabaseHolder(context);
        ContentValues values = new ContentValues();
        values.put("id", "e1");
        values.put("title", "Concert");
        holder.writableDb.insert("events", null, values);
        Cursor cursor = holder.readableDb.query("events", new String[] {"title"}, "id = ?", new String[] {"e1"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Concert", cursor.getString(0));
        cursor.close();
        holder.close();

        // A second holder on the same context must find the row, so the data lives in the file
        // named by the stored preference rather than in the first holder.
        DatabaseHolder next = new DatabaseHolder(context);
        cursor = next.readableDb.query("events", new String[] {"title"}, "id = ?", new String[] {"e1"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        cursor.close();
        next.close();
    }

    @Test
    public void anUnopenableDatabaseIsRecreatedUnderANewNameAndKeepsEvents() {
        Context context = RuntimeEnvironment.getApplication();
        String broken = "broken.db";
        File path = context.getDatabasePath(broken);
        path.getParentFile().mkdirs();
        // A directory where the database file should be makes the path unopenable as a database;
        // mkdir returning true also proves nothing was there before.
        assertTrue(path.mkdir());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, broken).commit();

        DatabaseHolder holder = new DatabaseHolder(context);

        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
        // The holder must have stored a different name and created that file, rather than going on
        // with the broken path.
        assertNotEquals(broken, saved);
        assertTrue(context.getDatabasePath(saved).exists());
        ContentValues values = new ContentValues();
        values.put("id", "e2");
        values.put("title", "Meeting");
        // SQLiteDatabase.insert returns -1 on failure, so a row id of zero or more shows the
        // recreated database is writable.
        assertTrue(holder.writableDb.insert("events", null, values) >= 0);
        Cursor cursor = holder.readableDb.query("events", new String[] {"title"}, "id = ?", new String[] {"e2"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        cursor.close();
        holder.close();
    }
}
