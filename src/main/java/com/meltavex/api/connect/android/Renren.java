/*
 * Signs and sends Renren API calls, keeping the access token in an AccessTokenManager. request()
 * puts the caller's parameters and the fixed ones into a sorted map, signs it with the secret and
 * posts it, as multipart when a file is given and as a URL-encoded form otherwise. call() runs
 * request() and sorts the answer into one listener callback. The class is Parcelable;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.meltavex.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalrenix.oauth.OAuthDialog;
import com.jalrenix.oauth.OAuthListener;
import com.meltavex.api.connect.android.common.a_2;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renren API client: OAuth sign-in (token in the redirect) and calls to "restserver.do", each
 * with v, format, access_token, call_id and sig (MD5 of the parameters sorted as "name=value",
 * then the secret). The server is given as serverUrl (null: not reachable).
 */
public class Renren implements Parcelable {
	public static final Parcelable.Creator CREATOR = new RenrenParcelCreator();
	private final String apiKey;
	private final String secret;
	private final String appId;
	private final String serverUrl;
	/**
	 * Built from a context, the manager reads and saves its token in shared preferences; built
	 * from a parcel, it keeps the token only in memory.
	 */
	private final AccessTokenManager tokens;

	public Renren(String apiKey, String secret, String appId, Context context, String serverUrl) {
		this.apiKey = apiKey;
		this.secret = secret;
		this.appId = appId;
		this.serverUrl = serverUrl;
		this.tokens = new AccessTokenManager(context);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them; the token manager then reads its
	 * token and expiry from what follows, so changing one order without the other shifts every
	 * field.
	 */
	public Renren(Parcel parcel) {
		apiKey = parcel.readString();
		secret = parcel.readString();
		appId = parcel.readString();
		serverUrl = parcel.readString();
		tokens = new AccessTokenManager(parcel);
	}

	/** Shows the sign-in dialog; the listener gets access_token and expires_in (seconds). */
	public void authorize(Activity activity, OAuthListener listener) {
		Map params = new HashMap();
		params.put("client_id", apiKey);
		params.put("app_id", appId);
		params.put("response_type", "token");
		params.put("scope", "publish_feed status_update photo_upload read_user_status");
		params.put("redirect_uri", serverUrl + "login_success.html");
		new OAuthDialog(activity, serverUrl + "oauth/authorize", params, listener).show();
	}

	public AccessTokenManager getAccessTokenManager() {
		return tokens;
	}

	public boolean isSessionKeyValid() {
		return tokens.getAccessToken() != null;
	}

	public void logout() {
		tokens.clear();
	}

	/** The answer's JSON text; null when the server cannot be reached. */
	public String request(Bundle params, File file) {
		if (serverUrl == null) {
			return null;
		}
		// A TreeMap keeps the keys sorted by name, so the signed string below follows that order
		// however the Bundle listed them.
		Map values = new TreeMap();
		for (String key : params.keySet()) {
			values.put(key, String.valueOf(params.get(key)));
		}
		values.put("v", "1.0");
		values.put("format", "JSON");
		values.put("call_id", Long.toString(System.currentTimeMillis()));
		// access_token goes only with a stored token that has not expired; after logout or expiry
		// the call is sent without it.
		if (tokens.getAccessToken() != null) {
			values.put("access_token", tokens.getAccessToken());
		}
		try {
			// Pairs are joined with no separator: call_id=5, format=JSON, method=status.set and
			// v=1.0 give "call_id=5format=JSONmethod=status.setv=1.0", and the secret is appended
			// before hashing.
			StringBuilder signed = new StringBuilder();
			for (Object entry : values.entrySet()) {
				signed.append(((Map.Entry) entry).getKey()).append('=').append(((Map.Entry) entry).getValue());
			}
			// sig is added only after the string is built, so it is sent but is not part of its
			// own input.
			values.put("sig", md5(signed.append(secret).toString()));
			String url = serverUrl + "restserver.do";
			// With a file, the photo goes as the "upload" part typed image/jpeg and each value as
			// a UTF-8 text part; the client is shut down in finally, on success or failure.
			if (file != null) {
				MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				entity.addPart("upload", new FileBody(file, "image/jpeg"));
				for (Object entry : values.entrySet()) {
					entity.addPart((String) ((Map.Entry) entry).getKey(),
							new StringBody((String) ((Map.Entry) entry).getValue(), Charset.forName("UTF-8")));
				}
				HttpPost post = new HttpPost(url);
				post.setEntity(entity);
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					HttpResponse response = client.execute(post);
					return EntityUtils.toString(response.getEntity(), "UTF-8");
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try {
				OutputStream out = connection.getOutputStream();
				out.write(OAuthDialog.encode(values).getBytes("UTF-8"));
				out.close();
			} catch (IOException e) {
				connection.disconnect();
				throw e;
			}
			return OAuthDialog.readBody(connection);
		} catch (IOException e) {
			return null;
		}
	}

	/** request, then the listener: an answer with error_code is an error, no answer a fault. */
	public void call(Bundle params, File file, a_2 listener) {
		String response = request(params, file);
		if (response == null) {
			listener.onFault(new IOException("no answer"));
			return;
		}
		try {
			// Only text starting with "{" is parsed. {"error_code":10,"error_msg":"x"} gives
			// onRenrenError(10, "x"); other text, such as a JSON array, goes to onComplete
			// unchanged; a "{" text that is not valid JSON goes to onFault.
			JSONObject error = response.trim().startsWith("{") ? new JSONObject(response) : null;
			if (error != null && error.has("error_code")) {
				listener.onRenrenError(error.getInt("error_code"), error.optString("error_msg"));
				return;
			}
		} catch (JSONException e) {
			listener.onFault(e);
			return;
		}
		listener.onComplete(response);
	}

	private static String md5(String text) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xFF turns a negative byte such as -1 into 255, printed "ff"; 16
				// digest bytes give 32 lowercase hex characters.
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Same order the Parcel constructor reads: key, secret, app id, server, then the token
		// manager's fields.
		parcel.writeString(apiKey);
		parcel.writeString(secret);
		parcel.writeString(appId);
		parcel.writeString(serverUrl);
		tokens.writeToParcel(parcel, flags);
	}
}
