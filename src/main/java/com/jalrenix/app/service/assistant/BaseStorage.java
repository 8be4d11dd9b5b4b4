/*
 * Static helpers that read, write or test a whole file by name, each name resolved against
 * context.getFilesDir(); subclasses share them.
 */
package com.jalrenix.app.service.assistant;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Whole-file reads and writes in the app's private files directory.
 */
public class BaseStorage {

  /**
   * Replaces any existing contents because the stream is opened without append; the only result is
   * true, and any failure surfaces as IOException.
   */
  protected static boolean writeFile(Context context, byte[] data, String file) throws IOException {
    FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), file));
    try {
      out.write(data);
    } finally {
      out.close();
    }
    return true;
  }

  protected static byte[] readFile(Context context, String file) throws IOException {
    File source = new File(context.getFilesDir(), file);
    // The buffer is sized once from the length at open time, cast to int.
    byte[] data = new byte[(int) source.length()];
    FileInputStream in = new FileInputStream(source);
    try {
      int read = 0;
      // One read may return fewer bytes than asked, so it loops; -1 means the file ended before
      // the expected length.
      while (read < data.length) {
        int n = in.read(data, read, data.length - read);
        if (n < 0) {
          throw new IOException("file shrank: " + file);
        }
        read += n;
      }
    } finally {
      in.close();
    }
    return data;
  }

  protected static boolean fileExists(Context context, String file) {
    return new File(context.getFilesDir(), file).exists();
  }
}
