/*
 * Loads the properties file once into a lazily created singleton and answers typed reads.
 * getString trims values and falls back on blank ones, getBoolean builds on getString, and the
 * static helpers read flags through the shared instance. The first Context passed decides which
 * assets are read; later ones are ignored.
 */
package com.jalrenix.app.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The application's build configuration: the properties file assets/config.properties, read by
 * key. A key that is absent or empty takes the default the caller gives.
 */
public final class AppConfig {
    public static final String FILE_NAME = "config.properties";

    private static AppConfig instance;

    private final Properties properties = new Properties();

    private AppConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(FILE_NAME);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // no configuration: every key takes its default
        }
    }

    /**
     * Synchronized so that two first callers cannot both load the file; once set, the instance is
     * never replaced.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public static AppConfig getConfig(Context context) {
        return getInstance(context);
    }

    public static Preferences getPreferences(Context context) {
        return Preferences.getInstance(context);
    }

    public static boolean isDebug(Context context) {
        return getInstance(context).getBoolean("DEBUG", false);
    }

    public static boolean isBugReportingDisabled(Context context) {
        return getInstance(context).getBoolean("BUG_REPORTING_DISABLED", false);
    }

    public String getString(String key, String defaultValue) {
        String value = properties.getProperty(key);
        // Example: " true " gives "true", while "   " counts as absent and returns the default.
        return value == null || value.trim().length() == 0 ? defaultValue : value.trim();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // Boolean.parseBoolean ignores case and reads any other text as false, so "yes" gives
        // false even when the default is true.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
