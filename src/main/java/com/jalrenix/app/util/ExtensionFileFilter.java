package com.jalrenix.app.util;

import com.jalrenix.app.common.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Filter that locates all files in a directory with a specified extension.
 */
public final class ExtensionFileFilter implements FilenameFilter
{
    private String extension;
    private HashMap filesByName;

    /**
     * Instantiate filter with specified extension.
     *
     * @param theExtension
     *            The extension.
     */
    public ExtensionFileFilter(final String theExtension)
    {
        if (StringUtils.isEmpty(theExtension))
        {
            throw new IllegalArgumentException(
                    "extension can't be empty or null");
        }

        // Upper-casing with a fixed English locale keeps the match case-insensitive on any device
        // locale.
        extension = theExtension.toUpperCase(Locale.ENGLISH);
        filesByName = new HashMap();
    }

    /**
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    @Override
    public final boolean accept(final File dir, String name)
    {
        boolean result = false;
        String upperName = name.toUpperCase(Locale.ENGLISH);

        // Plain suffix test with no dot check, so extension "json" also accepts "datajson".
        if (upperName.endsWith(extension))
        {
            File child = new File(dir, name);
            // Key is the upper-cased name minus the extension: "Intro.json" with "json" gives
            // "INTRO". The map grows across every listing, and a later file with the same key
            // replaces the earlier one.
            String childname = upperName.substring(0, upperName.length()
                    - this.extension.length());
            this.filesByName.put(childname, child);
            result = true;
        }

        return result;
    }

    /**
     * Returns a HashMap whose keys are the upper-cased names of the files (without
     * extensions) and the values are instances of java.io.File.
     */
    public final Map getFilesByName()
    {
        return filesByName;
    }
}
