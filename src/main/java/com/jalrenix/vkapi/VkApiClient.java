package com.jalrenix.vkapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrenix.oauth.OAuthDialog;
import com.jalrenix.oauth.OAuthListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Client of the VK API: sign-in (OAuth, token in the redirect), sign-in again from the web
 * session's cookies, and method calls "method/<name>" with the session's access token, all on the
 * server at serverUrl (null: not reachable).
 */
public class VkApiClient {
	private static final String SCOPE = "wall,photos,friends,offline";
	private final String appId;
	private final String baseUrl;
	private volatile ApiSession session;

	public VkApiClient(String appId, String serverUrl) {
		this.appId = appId;
		this.baseUrl = serverUrl;
	}

	private Map authorizeParams() {
		Map params = new HashMap();
		params.put("client_id", appId);
		params.put("scope", SCOPE);
		params.put("response_type", "token");
		params.put("redirect_uri", baseUrl + "blank.html");
		return params;
	}

	/**
	 * Shows the sign-in dialog; the listener gets access_token, expires_in (seconds) and user_id.
	 */
	public void login(Activity activity, OAuthListener listener) {
		// without a server the sign-in fails when the user tries it, through the listener
		new OAuthDialog(activity, baseUrl + "oauth/authorize", authorizeParams(), listener).show();
	}

	public void logout() {
		session = null;
	}

	public void setSession(ApiSession session) {
		this.session = session;
	}

	/**
	 * Asks the authorization page again with the web session's cookies: a live web session is
	 * redirected to a new token at once. Null when it is not.
	 */
	public ApiSession createSession(String cookieHeader) {
		if (baseUrl == null) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "oauth/authorize?"
					+ OAuthDialog.encode(authorizeParams())).openConnection();
			connection.setInstanceFollowRedirects(false);
			connection.setRequestProperty("Cookie", cookieHeader);
			String location = connection.getHeaderField("Location");
			connection.disconnect();
			if (location == null || location.indexOf('#') < 0) {
				return null;
			}
			Map answer = OAuthDialog.parseParams(location.substring(location.indexOf('#') + 1));
			String token = (String) answer.get("access_token");
			String userId = (String) answer.get("user_id");
			if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
				return null;
			}
			ApiSession created = new ApiSession(userId, token, seconds((String) answer.get("expires_in")) * 1000L);
			session = created;
			return created;
		} catch (IOException e) {
			return null;
		}
	}

	/** "3600" as 3600; anything else as 0 (no limit). */
	private static long seconds(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Calls an API method with the session's token and gives the answer's JSON text, an error
	 * answer ({"error":{...}}) included.
	 */
	public String call(String method, Bundle params) throws VkApiException {
		if (baseUrl == null) {
			throw new VkApiException("social_api_url is not set", null);
		}
		Map form = new HashMap();
		for (String key : params.keySet()) {
			form.put(key, String.valueOf(params.get(key)));
		}
		ApiSession current = session;
		if (current != null) {
			form.put("access_token", current.getToken());
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "method/" + method).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try {
				OutputStream out = connection.getOutputStream();
				out.write(OAuthDialog.encode(form).getBytes("UTF-8"));
				out.close();
			} catch (IOException e) {
				connection.disconnect();
				throw e;
			}
			return OAuthDialog.readBody(connection);
		} catch (IOException e) {
			throw new VkApiException(method, e);
		}
	}
}
