/*
 * Computes a combined checksum for a directory by XOR-ing a CRC32 of each file's leading bytes,
 * visiting subdirectories recursively to a fixed depth. Because XOR ignores order, the result does
 * not depend on listing order, but two files with identical leading bytes cancel each other out. A
 * single static buffer holds each file's bytes while its CRC is taken.
 */
package com.jalrenix.app.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class ChecksumUtil {
    public static ChecksumUtil getInstance() {
        return ChecksumHolder.CHECKSUM_UTIL;
    }

    public static final String TAG = ChecksumUtil.class.getSimpleName();

    ChecksumUtil() {

    }

    /**
     * A missing or unlistable directory yields 0. An entry that throws IOException is skipped, and
     * the other entries still count.
     */
    public long getDirChecksum(String dirPath) {
        long checksum = 0;
        File dir = new File(dirPath);
        File[] dirContent = dir.listFiles();
        if (dirContent != null) {
            for (File file : dirContent) {
                try {
                    checksum = getContentChecksum(file, checksum, 0);
                } catch (IOException ex) {
                    // skip entries that cannot be read
                }
            }
        }

        return checksum;
    }


    private long getContentChecksum(File file, long checksum, int currentDepth)
            throws IOException {
        // Top-level entries start at depth 0, so files in subdirectories up to three levels below
        // dirPath count and deeper ones are skipped.
        if (file == null || !file.exists() || currentDepth > 3) {
            return checksum;
        } else if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    checksum = getContentChecksum(child, checksum, 1 + currentDepth);
                }
            }
        } else {
            checksum = checksum ^ getFileChecksum(file);
        }

        return checksum;
    }

    /**
     * Caps the bytes read from each file at 50000; bytes past that do not affect the checksum.
     */
    private static final byte[] buffer = new byte[50000];

    private long getFileChecksum(File file) {
        return getCRC(file);
    }

    /**
     * An empty or unreadable file returns 0, which leaves the XOR total unchanged.
     */
    private long getCRC(File file) {
        int read = loadFileToBuffer(file);
        if (read > 0) {
            CRC32 crc = new CRC32();
            crc.update(buffer, 0, read);
            return crc.getValue();
        } else {
            return 0;
        }
    }

    /*
     * Loads content of the file to buffer.
     * @return number of bytes read or 0 in case of failure
     */
    private int loadFileToBuffer(File file) {
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            // Reads at most buffer.length bytes; at end of file the result is -1, which getCRC
            // treats as no data.
            return is.read(buffer);
        } catch (Exception ex) {
            return 0;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
    }

}
