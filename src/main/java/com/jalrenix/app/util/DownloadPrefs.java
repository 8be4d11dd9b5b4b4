/*
 * Persists a single record of the last download (name, checksum, path, url) in the "LastDownload"
 * preferences file. It hands back the stored path only when the caller's name, checksum and url
 * all match the record. One instance is shared across the process.
 */
package com.jalrenix.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class DownloadPrefs
{
    private SharedPreferences prefs;
    private static DownloadPrefs instance;

    private DownloadPrefs(Context context)
    {
        prefs = context.getSharedPreferences("LastDownload", 0);
    }

    /**
     * The context passed on the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized DownloadPrefs getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DownloadPrefs(context);
        }
        return instance;
    }

    public final boolean clear()
    {
        if (prefs != null)
        {
            return prefs.edit()
                    .clear()
                    .commit();
        }
        return false;
    }

    /**
     * Each save overwrites the previous record. commit writes synchronously and returns whether
     * the write succeeded.
     */
    public final boolean save(String name, String checkSum, String path, String url)
    {
        if (prefs != null)
        {
            return prefs.edit()
                        .putString("name", name)
                        .putString("checkSum", checkSum)
                        .putString("path", path)
                        .putString("url", url)
                        .commit();
        }
        return false;
    }

    /**
     * Any null argument or any mismatch gives null. For example, after save("a", "c1", "/p", "u"),
     * getPath("a", "c2", "u") returns null because the checksum differs.
     */
    public final String getPath(String name, String checkSum, String url)
    {
        if (prefs != null)
        {
            String saveName = prefs.getString("name", null);
            if (name != null && name.equals(saveName))
            {
                String saveCheckSum = prefs.getString("checkSum", null);
                if (checkSum != null && checkSum.equals(saveCheckSum))
                {
                    String saveUrl = prefs.getString("url", null);
                    if (url != null && url.equals(saveUrl))
                    {
                        return prefs.getString("path", null);
                    }
                }
            }
        }
        return null;
    }
}
