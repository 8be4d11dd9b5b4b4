/*
 * Wraps the default shared preferences in a lazily created singleton. Each getter takes the raw
 * stored object from getAll and converts it, so a value saved under another type still reads, and
 * a missing key returns the caller's default.
 */
package com.jalrenix.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * The application's settings: the default shared preferences of the package, read by key with a
 * default for a missing key. A calendar is kept as its time in milliseconds.
 */
public final class Preferences {
    private static Preferences instance;

    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized Preferences getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold an activity; the
            // given context is used only when it has none.
            instance = new Preferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        Object value = prefs.getAll().get(key);
        return value == null ? defaultValue : value.toString();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = prefs.getAll().get(key);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        // A string "true" stored as text also reads as true; any other text reads false.
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public Calendar getCalendar(String key, Calendar defaultValue) {
        Object value = prefs.getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // Accepts a stored long or integer, or its digits as text: "12345" parses, while "abc"
            // falls back to the default.
            calendar.setTimeInMillis(value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString()));
            return calendar;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
