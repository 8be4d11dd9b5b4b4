package com.jalrenix.app.skills;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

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

    /**
     * The names in the asset folder, or null when it cannot be listed. Some asset managers list
     * the paths of the files below the folder; those give the name of their first part.
     */
    public synchronized String[] list(String dir) {
        if (!lists.containsKey(dir)) {
            try {
                Set<String> names = new LinkedHashSet<>();
                for (String path : context.getAssets().list(dir)) {
                    names.add(path.indexOf('/') < 0 ? path : path.substring(0, path.indexOf('/')));
                }
                lists.put(dir, names.toArray(new String[names.size()]));
            } catch (IOException e) {
                return null;
            }
        }
        return lists.get(dir);
    }
}
