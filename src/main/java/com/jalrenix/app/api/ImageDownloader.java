package com.jalrenix.app.api;

import android.content.Context;

import com.jalrenix.app.service.download.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs requests through AppSettings and downloads product images into the files directory
 * ("images/"), one file per URL and update stamp, so a picture is fetched again only when its
 * stamp changes.
 */
public final class ImageDownloader {
    private static ImageDownloader instance;

    private final Context context;

    private ImageDownloader(Context context) {
        this.context = context;
    }

    public static synchronized ImageDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Result execute(Request request) throws RequestException {
        return AppSettings.getInstance(context).execute(request);
    }

    /**
     * The local path of the picture at url, downloaded (with the session token) unless the file of
     * this url and update stamp is already there.
     */
    public static String download(String url, String updateTs, Context context) throws DownloadException, IOException {
        if (url == null || url.length() == 0) {
            throw new DownloadException("no url");
        }
        File dir = new File(context.getFilesDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = Integer.toHexString(url.hashCode()) + (updateTs == null ? "" : "_" + Integer.toHexString(updateTs.hashCode()));
        File file = new File(dir, name);
        if (file.length() > 0) {
            return file.getAbsolutePath();
        }
        File part = new File(dir, name + ".part");
        String token;
        try {
            token = AppSettings.getInstance(context).getSessionToken();
        } catch (RequestException e) {
            throw new DownloadException(e);
        }
        FileOutputStream out = new FileOutputStream(part);
        boolean complete;
        try {
            complete = ProfileApiClient.getInstance(context).downloadToStream(url, token == null ? "" : token, out);
        } catch (Exception e) {
            // downloadToStream throws its IOException undeclared
            complete = false;
        } finally {
            out.close();
        }
        if (!complete || part.length() == 0 || !part.renameTo(file)) {
            part.delete();
            throw new DownloadException("cannot download " + url);
        }
        return file.getAbsolutePath();
    }
}
