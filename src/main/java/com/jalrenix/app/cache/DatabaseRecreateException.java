package com.jalrenix.app.cache;

import android.database.sqlite.SQLiteException;

/**
 * An exception that is thrown when a database could not be recreated.
 */
public final class DatabaseRecreateException extends SQLiteException {

	public DatabaseRecreateException(String error) {
		super(error);
	}
}
