package com.jalrenix.app.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands social-network tokens to scripts and web pages encrypted with a key they give:
 * AES-128/CBC/PKCS5 with the MD5 of the key, a random IV in front, Base64 without line breaks.
 */
public final class SocialTokenUtil {
    private SocialTokenUtil() {
    }

    /**
     * The encrypted text, or null when key or text is missing or encryption fails.
     */
    public static String encrypt(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"),
                    new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts {"token":..,"secret":..}.
     */
    public static String encryptWithSecret(String key, String token, String secret) {
        if (token == null || secret == null) {
            return null;
        }
        try {
            return encrypt(key, new JSONObject().put("token", token).put("secret", secret).toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * {"token":"<encrypted token>"} for a page that holds tempToken.
     */
    public static String encodeFacebookToken(String tempToken, String accessToken) {
        return wrap(encrypt(tempToken, accessToken));
    }

    /**
     * {"token":"<encrypted {"token","secret"}>"} for a page that holds tempToken.
     */
    public static String encodeTwitterToken(String tempToken, String accessToken, String accessTokenSecret) {
        return wrap(encryptWithSecret(tempToken, accessToken, accessTokenSecret));
    }

    private static String wrap(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            return new JSONObject().put("token", encrypted).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
