package com.jalrenix.app.statemachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Persistent key/value store of the application, kept in the shared preferences file
 * "PreferenceStore". Values keep their type (String, Boolean, Integer, Long); lists are kept as
 * JSON array text. A value stored as text is converted when it is read as another type.
 */
public final class PreferenceStore {
    public static final String NAME = "PreferenceStore";

    private static PreferenceStore instance;

    private final Context context;
    private SharedPreferences prefs;

    private PreferenceStore(Context context) {
        this.context = context;
        load();
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * (Re)opens the store; values changed on disk by another process are read again.
     */
    @SuppressWarnings("deprecation")
    public void load() {
        prefs = context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
    }

    private Object raw(String key) {
        return prefs.getAll().get(key);
    }

    /**
     * Stores a String, Boolean, Integer, Long or List; any other value as its text; null removes
     * the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof List) {
            editor.putString(key, new JSONArray((List) value).toString());
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putValue(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, Boolean.valueOf(value));
    }

    public void putList(List list, String key) {
        put(key, list == null ? new ArrayList() : list);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public String getString(String key, String defaultValue) {
        Object value = raw(key);
        return value == null ? defaultValue : value.toString();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String get(String key) {
        return getString(key, null);
    }

    public String getValue(String key) {
        return getString(key, null);
    }

    /**
     * Like getString, but an empty stored text also yields the default.
     */
    public String getStringOrDefault(String key, String defaultValue) {
        String value = getString(key, null);
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = raw(key);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public Integer getInt(String key, int defaultValue) {
        Object value = raw(key);
        try {
            return value instanceof Number ? Integer.valueOf(((Number) value).intValue())
                    : Integer.valueOf(value == null ? defaultValue : Integer.parseInt(value.toString().trim()));
        } catch (NumberFormatException e) {
            return Integer.valueOf(defaultValue);
        }
    }

    public long getLong(String key, long defaultValue) {
        Object value = raw(key);
        try {
            return value instanceof Number ? ((Number) value).longValue()
                    : value == null ? defaultValue : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long get(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    /**
     * The stored list, or an empty list when the key is missing or holds no list.
     */
    public List<String> getList(String key) {
        List<String> list = new ArrayList<String>();
        String text = getString(key, null);
        if (text != null && text.length() != 0) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                // not a list
            }
        }
        return list;
    }

    /**
     * Reads an object kept as Base64 text of its Java serialization.
     *
     * @throws IOException when the key holds no value
     */
    public Serializable readObject(String key) throws IOException, ClassNotFoundException {
        String text = getString(key, null);
        if (text == null) {
            throw new FileNotFoundException(key);
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
        try {
            return (Serializable) in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * Remembers the name of the dialog that runs now.
     */
    public void setCurrentDialog(String dialogName) {
        put("current_dialog", dialogName);
    }
}
