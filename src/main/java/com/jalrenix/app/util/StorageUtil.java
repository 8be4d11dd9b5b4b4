/*
 * Resolves and caches the app's external files, internal and external cache directories, and reads
 * text files. Each directory is cached in a static field after its first lookup, and a null result
 * is looked up again on the next call. The directory methods are synchronized on the class, so
 * concurrent callers share one cached value for the life of the process.
 */
package com.jalrenix.app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class StorageUtil
{
    private final static String TAG = StorageUtil.class.getSimpleName();

    public static String skillsDirName = "skills";
    public static String animationsDirName = "animations";

    private static File externalFilesDir, internalDir, externalCacheDir;

    /**
     * Returns the external files directory or a named subdirectory of it, creating the
     * subdirectory if needed. For example, subDirName "skills" gives that directory's "skills"
     * child. Returns null when external storage gives no directory or a directory cannot be
     * created.
     */
    public static synchronized File getExternalSubDir(Context context, String subDirName)
    {
        if (externalFilesDir == null) {
            // A null from getExternalFilesDir stays cached as null, so the lookup is retried on
            // the next call.
            externalFilesDir = context.getExternalFilesDir(null);
        }

        if (externalFilesDir != null)
        {
            if (!externalFilesDir.exists())
            {
                try
                {
                    new File(externalFilesDir, ".nomedia").createNewFile();
                } catch (IOException e)
                {
                    // ignored
                }
                if (!externalFilesDir.mkdirs())
                {
                    return null;
                }
            }

            File subDir;
            // A null name returns the base directory itself.
            if (subDirName == null)
            {
                subDir = externalFilesDir;
            }
            else
            {
                subDir = new File(externalFilesDir, subDirName);
                if (!subDir.exists())
                {
                    // An existing subdirectory is returned as is; a failed mkdirs returns null.
                    if (!subDir.mkdirs())
                    {
                        return null;
                    }
                }
            }
            return subDir;
        }

        return null;
    }

    /**
     * The directory is cached on the first call whatever name is passed. After getInternalDir(ctx,
     * "a"), a call with "b" still returns the directory for "a".
     */
    public static synchronized File getInternalDir(Context context, String subDirName)
    {
        if (internalDir == null) {
            internalDir = context.getDir(subDirName, Context.MODE_PRIVATE);
        }

        return internalDir;
    }

    /**
     * Returns the external cache directory, or null when none is available or it cannot be
     * created.
     */
    public static synchronized File getExternalCacheDir(Context context)
    {
        if (externalCacheDir == null) {
            externalCacheDir = context.getExternalCacheDir();
        }

        if (externalCacheDir != null) {
            if (!externalCacheDir.exists()) {
                try {
                    new File(externalCacheDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                    // ignored
                }
                if (!externalCacheDir.mkdirs()) {
                    return null;
                }
            }
        }

        return externalCacheDir;
    }

    /**
     * Joins all lines with their line terminators dropped, so a file holding "a\nb\n" gives "ab".
     * Uses the default charset. A missing file gives an empty string, and a read error gives
     * whatever was read before it.
     */
    public static String readFileText(String filePath)
    {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try
        {
            fis = new FileInputStream(filePath);
            isr = new InputStreamReader(fis);
            bufferedReader = new BufferedReader(isr);

            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                stringBuilder.append(line);
            }
        } catch (FileNotFoundException e)
        {
            // returns what was read so far
        } catch (IOException e)
        {
            // returns what was read so far
        }
        finally
        {
            // Each close has its own try, so a failure closing one stream does not skip closing
            // the others.
            if (fis != null) try
            {
                fis.close();
            }
            catch (IOException e)
            {
                // silent
            }
            if (isr != null) try
            {
                isr.close();
            }
            catch (IOException e)
            {
                // silent
            }
            if (bufferedReader != null) try
            {
                bufferedReader.close();
            }
            catch (IOException e)
            {
                // silent
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Replaces every occurrence of the current package name in the external files path with
     * newPackage. For example, with package "p.one", "/x/p.one/files" becomes "/x/p.two/files" for
     * "p.two". It only builds a string and creates nothing; returns null when no external files
     * directory is available.
     */
    public static synchronized String getOldExternalFilesPath(Context context, final String newPackage) {
        if (externalFilesDir == null) {
            externalFilesDir = context.getExternalFilesDir(null);
        }

        if (externalFilesDir != null)
        {
            String old = externalFilesDir.getAbsolutePath();
            old = old.replace(context.getPackageName(), newPackage);
            return old;
        }
        return null;
    }

    /**
     * Returns the absolute path of the external files directory without creating it, or null when
     * there is none.
     */
    public static synchronized String getExternalFilesPath(Context context)
    {
        if (externalFilesDir == null) {
            externalFilesDir = context.getExternalFilesDir(null);
        }

        if (externalFilesDir != null)
        {
            String cur = externalFilesDir.getAbsolutePath();
            return cur;
        }
        return null;
    }
}
