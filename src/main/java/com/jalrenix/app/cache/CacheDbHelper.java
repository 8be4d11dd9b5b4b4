package com.jalrenix.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

public class CacheDbHelper extends SQLiteOpenHelper {

    private final static String TAG = CacheDbHelper.class.getSimpleName();

    /** The filename of the currently used database. */
    private static String currentDatabaseName;

    /**
     * Creates a new DbHelper object using the stored database name, or a
     * newly generated one (then stored) if none is stored.
     *
     * @param context The context of the application.
     */
    public CacheDbHelper(Context context) {
        super(context, currentDatabaseName = PreferenceManager
                .getDefaultSharedPreferences(context).getString(
                        "com.jalrenix.app.db.KEY_DATABASE_NAME", generateDatabaseName()),
                null, 5);
        // kept, so the next helper opens the same database
        saveDatabaseName(currentDatabaseName, context);
    }

    public static void saveDatabaseName(final String newDatabaseName,
                                        Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        currentDatabaseName = newDatabaseName;
        editor.putString("com.jalrenix.app.db.KEY_DATABASE_NAME", currentDatabaseName);
        editor.commit();
    }

    public static String generateDatabaseName() {
        return "cache" + System.currentTimeMillis() + ".db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (id TEXT, source TEXT, type TEXT, title TEXT, dateStart NUMERIC, dateEnd NUMERIC, place TEXT, uri TEXT, notified BOOLEAN, allday BOOLEAN, phoneNumber TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events");
        db.execSQL("DROP TABLE IF EXISTS news");
        onCreate(db);
    }
}
