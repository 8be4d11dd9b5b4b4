package com.jalrenix.app.skills;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts downloaded skill archives.
 */
public class ZipFileFilter implements FileFilter {
    public boolean accept(File file) {
        // Only regular files ending in lowercase ".zip" pass; directories and ".ZIP" names do not.
        return file.isFile() && file.getName().endsWith(".zip");
    }
}
