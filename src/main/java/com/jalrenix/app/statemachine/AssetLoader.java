package com.jalrenix.app.statemachine;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads HTML templates from assets/html.
 */
public final class AssetLoader {
    private static final String DIR = "html";

    private AssetLoader() {
    }

    /** Base URL under which the templates' relative links resolve. */
    public static String getBaseUrl() {
        return "file:///android_asset/" + DIR + "/";
    }

    public static String readAsset(Context context, String name) {
        return read(context, DIR + "/" + name);
    }

    /** Reads html/dir/name, e.g. a service's own template. */
    public static String readAsset(Context context, String dir, String name) {
        return read(context, DIR + "/" + dir + "/" + name);
    }

    /** The file as UTF-8 text, or null when it cannot be read. */
    private static String read(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
