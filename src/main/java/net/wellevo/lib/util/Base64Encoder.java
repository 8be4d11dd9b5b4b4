package net.wellevo.lib.util;

import android.util.Base64;

/**
 * Base64 for values put into billing server URLs (URL-safe alphabet, no line breaks).
 */
public final class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
