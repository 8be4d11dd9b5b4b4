package com.jalrenix.app.network;

import android.os.Bundle;

import com.jalrenix.oauth.OAuthDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * REST transport of the e-mail login's social API (com.jalrenix.login.ApiClient). Every call
 * carries the application key and a signature: the MD5 of the parameters sorted by name as
 * "name=value" pairs, followed by the secret (the session's, or the application's). The server
 * is set by setServerUrl (from the setting "social_api_url" + "ok/"); null means not reachable.
 */
public final class StringUtils {
	private static final String APPLICATION_KEY = "YOUR_OK_APP_KEY";
	private static final String APPLICATION_SECRET = "YOUR_OK_APP_SECRET";
	private static volatile String serverUrl;

	private StringUtils() {
	}

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	/**
	 * The JSON answer of the login: uid, auth_token, session_key, session_secret_key, or
	 * error_code and error_msg. Null when the server cannot be reached.
	 */
	public static String authenticate(String email, String password) {
		Map params = new TreeMap();
		params.put("user_name", email);
		params.put("password", password);
		return send("POST", "auth/login", params, APPLICATION_SECRET);
	}

	/**
	 * Calls "users.getInfo"-like methods; the answer's JSON text, or null when the server cannot
	 * be reached.
	 */
	public static String callMethod(String method, Bundle params, String secretKey) {
		Map values = new TreeMap();
		for (String key : params.keySet()) {
			values.put(key, String.valueOf(params.get(key)));
		}
		values.put("method", method);
		return send("GET", method.replace('.', '/'), values, secretKey != null ? secretKey : APPLICATION_SECRET);
	}

	private static String send(String httpMethod, String path, Map params, String secret) {
		String base = serverUrl;
		if (base == null) {
			return null;
		}
		params.put("application_key", APPLICATION_KEY);
		StringBuilder signed = new StringBuilder();
		StringBuilder query = new StringBuilder();
		try {
			for (Object entry : params.entrySet()) {
				Map.Entry pair = (Map.Entry) entry;
				signed.append(pair.getKey()).append('=').append(pair.getValue());
				query.append(URLEncoder.encode((String) pair.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode((String) pair.getValue(), "UTF-8")).append('&');
			}
			query.append("sig=").append(md5(signed.append(secret).toString()));
			boolean get = "GET".equals(httpMethod);
			HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/" + path
					+ (get ? "?" + query : "")).openConnection();
			connection.setRequestMethod(httpMethod);
			if (!get) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				try {
					out.write(query.toString().getBytes("UTF-8"));
				} catch (IOException e) {
					connection.disconnect();
					throw e;
				} finally {
					out.close();
				}
			}
			return OAuthDialog.readBody(connection);
		} catch (IOException e) {
			return null;
		}
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	static String md5(String text) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
