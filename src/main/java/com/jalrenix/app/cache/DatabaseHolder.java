package com.jalrenix.app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * Creates <code>SQLiteDatabase</code> objects and handles exceptions thrown
 * while opening the database.
 */
public class DatabaseHolder {

    protected static final Object lock = new Object();

    /**
     * A handle to the database used for read operations.
     */
    protected final SQLiteDatabase readableDb;

    /**
     * A handle to the database used for write operations.
     */
    protected final SQLiteDatabase writableDb;

    public DatabaseHolder(Context context) {
        super();

        CacheDbHelper dbHelper = new CacheDbHelper(context);

        this.readableDb = openReadableDatabase(context, dbHelper);
        // a helper of the name now saved: the database the readable one was recreated as, if it was
        this.writableDb = openWritableDatabase(context, new CacheDbHelper(context));
    }

    public final void close() {
        writableDb.close();
        readableDb.close();
    }

    /**
     * Opens the database for reading.
     *
     * @param context    Application context
     * @param cacheDbHelper Helper for accessing the database
     * @throws DatabaseRecreateException if the database could neither be
     *                                   opened nor recreated.
     */
    private synchronized SQLiteDatabase openReadableDatabase(Context context, CacheDbHelper cacheDbHelper) throws DatabaseRecreateException {
        SQLiteDatabase database;
        try {
            database = cacheDbHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            // let's try to recreate the database
            try {
                String databaseName = CacheDbHelper.generateDatabaseName();
                File dbFile = context.getDatabasePath(databaseName);
                String msg = "db path=" + dbFile.getAbsolutePath();
                CacheDbHelper.saveDatabaseName(databaseName, context);
                // a helper of the new name creates the events table
                database = new CacheDbHelper(context).getWritableDatabase();
            } catch (SQLiteException e2) {
                // Thrown if the database cannot be recreated.
                throw new DatabaseRecreateException("Unable to recreate database " + e2.toString());
            }
        }
        return database;
    }

    /**
     * Opens the database for writing.
     *
     * @param context    Application context
     * @param cacheDbHelper Helper for accessing the database
     * @throws DatabaseRecreateException if the database could neither be
     *                                   opened nor recreated.
     */
    private synchronized SQLiteDatabase openWritableDatabase(Context context, CacheDbHelper cacheDbHelper) throws DatabaseRecreateException {
        SQLiteDatabase database;
        try {
            database = cacheDbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            // let's try to recreate the database
            try {
                String databaseName = CacheDbHelper.generateDatabaseName();
                File dbFile = context.getDatabasePath(databaseName);
                String msg = "db path=" + dbFile.getAbsolutePath();
                CacheDbHelper.saveDatabaseName(databaseName, context);
                // a helper of the new name creates the events table
                database = new CacheDbHelper(context).getWritableDatabase();
            } catch (SQLiteException e2) {
                // Thrown if the database cannot be recreated.
                throw new DatabaseRecreateException("Unable to recreate database " + e2.toString());
            }
        }
        return database;
    }

}
