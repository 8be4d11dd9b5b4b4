package com.jalrenix.app.skills;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists asset folders once and keeps the result.
 */
public class AssetIndex {
    private static AssetIndex instance;

    private final Context context;
    private final Map<String, String[]> lists = new HashMap<>();

    private AssetIndex(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AssetIndex getInstance(Context context) {
        if (instance == null) {
            instance = new AssetIndex(context);
        }
        return instance;
    }

    /** The names in the asset folder, or null when it cannot be listed. */
    public synchronized String[] list(String dir) {
        if (!lists.containsKey(dir)) {
            try {
                lists.put(dir, context.getAssets().list(dir));
            } catch (IOException e) {
                return null;
            }
        }
        return lists.get(dir);
    }
}
