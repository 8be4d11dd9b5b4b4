/*
 * Fetches a URL over HttpURLConnection into a sibling ".tmp" file, then renames that onto the
 * target path. The work is bracketed by started and finished calls on the optional
 * DownloadService, so it can count config ids still downloading.
 */
package com.jalrenix.app.service.download;

import android.content.Context;

import com.jalrenix.app.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file. While it runs, the download service (if any) counts the config id as
 * downloading.
 */
public final class Downloader {

  private Downloader() {
  }

  /** Saves url to path (through path.tmp, so a failed download leaves no file). */
  public static boolean download(Context context, String url, String path, DownloadService downloads, long configId)
      throws DownloadException {
    // Paired with finished in the outer finally, so every exit, failures included, ends the count.
    if (downloads != null) {
      downloads.started(configId);
    }
    File target = new File(path);
    File temp = new File(path + ".tmp");
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      try {
        // A non-200 status aborts before the temp file exists; being a DownloadException, it skips
        // the IOException catch.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
          throw new DownloadException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        if (target.getParentFile() != null) {
          target.getParentFile().mkdirs();
        }
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(temp);
        try {
          byte[] buffer = new byte[8192];
          for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
          }
        } finally {
          out.close();
          in.close();
        }
      } finally {
        connection.disconnect();
      }
      // Any existing target is removed first so the finished temp file can take its name.
      target.delete();
      if (!temp.renameTo(target)) {
        throw new DownloadException("cannot write " + path);
      }
      return true;
    } catch (IOException e) {
      // Connect, read or write errors drop the partial temp file and are wrapped as
      // DownloadException.
      temp.delete();
      throw new DownloadException(e);
    } finally {
      if (downloads != null) {
        downloads.finished(configId);
      }
    }
  }
}
