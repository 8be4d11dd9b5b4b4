/*
 * Carries out the three-step OAuth 1.0a sign-in and signs each call with signedRequest. login
 * obtains a request token and keeps it and its secret in pendingToken and pendingSecret. It then
 * shows the authorize dialog on the UI thread and blocks on lock until notifyWaiters sets woken.
 * The static saveToken trades the authorized request token for the access token stored in prefs,
 * and saveCredentials clears the pending pair and reads the profile. Both accept only the token
 * held in pendingToken. login reports the callback's mLoggedIn flag as its outcome.
 */
package com.jalrenix.app.service.vkontakte;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.posts.Post;
import com.jalrenix.oauth.OAuthDialog;
import com.jalrenix.oauth.OAuthToken;
import com.jalrenix.voice.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Twitter account, signed in with OAuth 1.0a: a request token, the user's authorization in the
 * sign-in dialog (OAuthLoginCallback), then the access token that signs every call. Statuses are
 * the posts; the token and its secret also go to dialogs and web apps. Twitter gives no birthdays,
 * so there are no friends to remind of. The server is "social_api_url" + "tw/".
 */
public class TwitterAccount extends BaseSocialService {
	public static final String TYPE = Network.twitter.toString();
	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	private final String baseUrl;
	private final UserProfile profile;
	/**
	 * Guards woken, the flag notifyWaiters sets to end the wait in login.
	 */
	private final Object lock = new Object();
	private boolean woken;
	/**
	 * The request token and secret of the sign-in in progress. saveToken signs the access-token
	 * call with them, and saveCredentials clears them.
	 */
	private String pendingToken;
	private String pendingSecret;

	public TwitterAccount(MAssistantService service) {
		super(service);
		baseUrl = apiUrl("tw/");
		profile = new UserProfile();
		profile.setNetwork(SocialNetwork.TWITTER);
		profile.setNetworkNameResId(R.string.sn_tweeter);
	}

	/**
	 * Trades the authorized request token for the access token. False when the token is not the
	 * one asked for or the server refuses it.
	 */
	static boolean saveToken(TwitterAccount account, OAuthToken token) {
		// A token other than the pending one is refused before any request, so an earlier dialog
		// cannot finish this sign-in.
		if (token.getToken() == null || !token.getToken().equals(account.pendingToken)) {
			return false;
		}
		Map params = new HashMap();
		params.put("oauth_verifier", token.getVerifier());
		// The verifier goes in the signed parameters. A null body becomes the text "null" through
		// String.valueOf before parsing.
		Map answer = OAuthDialog.parseParams(String.valueOf(account.signedRequest("POST", "oauth/access_token",
				params, account.pendingToken, account.pendingSecret)));
		String accessToken = (String) answer.get("oauth_token");
		String secret = (String) answer.get("oauth_token_secret");
		// Both the token and its secret must come back, or nothing is stored.
		if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(secret)) {
			return false;
		}
		account.prefs.put("twitter_access_token", accessToken);
		account.prefs.put("twitter_access_token_secret", secret);
		account.prefs.put("twitter_user_id", (String) answer.get("user_id"));
		return true;
	}

	static void notifyWaiters(TwitterAccount account) {
		synchronized (account.lock) {
			// woken stays true until the next login resets it, so a wake that comes before the
			// wait starts is not lost.
			account.woken = true;
			account.lock.notifyAll();
		}
	}

	/**
	 * Ends the sign-in the user authorized with this request token: the pending request is
	 * dropped and the user's profile read.
	 */
	final void saveCredentials(String userId, String token) {
		if (token != null && token.equals(pendingToken)) {
			pendingToken = null;
			pendingSecret = null;
			fetchProfile(userId);
		}
	}

	@Override
	public final Boolean login(Activity activity, LoginListener listener) {
		boolean success = false;
		Map params = new HashMap();
		params.put("oauth_callback", baseUrl + "callback");
		Map answer = OAuthDialog.parseParams(String.valueOf(signedRequest("POST", "oauth/request_token", params, null,
				null)));
		final String requestToken = (String) answer.get("oauth_token");
		// Without a request token there is nothing to authorize, and login reports failure
		// straight away.
		if (!TextUtils.isEmpty(requestToken)) {
			// The pending pair is set before the dialog shows, because saveToken checks the
			// returned token against it.
			pendingToken = requestToken;
			pendingSecret = (String) answer.get("oauth_token_secret");
			final OAuthLoginCallback callback = new OAuthLoginCallback(this, (byte) 0);
			final Activity host = activity;
			synchronized (lock) {
				// woken is cleared before the dialog is posted, so only a wake from this sign-in
				// ends the wait below.
				woken = false;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Map authorizeParams = new HashMap();
					authorizeParams.put("oauth_token", requestToken);
					new OAuthDialog(host, baseUrl + "oauth/authorize", authorizeParams, callback).show();
				}
			});
			synchronized (lock) {
				// The caller must be off the UI thread, where the dialog runs. An interrupt ends
				// the wait, and the result is whatever the callback has recorded by then.
				while (!woken) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						break;
					}
				}
			}
			success = callback.mLoggedIn;
		}
		if (listener != null) {
			if (success) {
				listener.onSuccess();
			} else {
				listener.onFailure();
			}
		}
		return Boolean.valueOf(success);
	}

	public final String getToken() {
		return prefs.get("twitter_access_token");
	}

	public final String getTokenSecret() {
		return prefs.get("twitter_access_token_secret");
	}

	public final String getAccessToken() {
		return getToken();
	}

	public final String getAccessTokenSecret() {
		return getTokenSecret();
	}

	public final boolean isAuthorized() {
		// Both the token and its secret are needed, because every signed call uses the pair.
		return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getTokenSecret());
	}

	@Override
	public final Boolean isLoggedIn() {
		return Boolean.valueOf(isAuthorized());
	}

	private void fetchProfile(String userId) {
		Map params = new HashMap();
		// String.valueOf turns a null user id into the text "null".
		params.put("user_id", String.valueOf(userId));
		String response = signedRequest("GET", "1.1/account/verify_credentials.json", params, getToken(),
				getTokenSecret());
		try {
			JSONObject me = new JSONObject(String.valueOf(response));
			prefs.put("twName", me.optString("name", null));
			// "City, Country"
			String[] location = me.optString("location").split(",\\s*", 2);
			// An empty location stores a null city. The split keeps everything after the first
			// comma as the country, so "Austin, Texas, US" gives country "Texas, US".
			prefs.put("twCity", TextUtils.isEmpty(location[0]) ? null : location[0]);
			prefs.put("twCountry", location.length > 1 ? location[1] : null);
		} catch (JSONException e) {
			// the profile stays as it was
		}
	}

	@Override
	public final void logout() {
		for (String key : new String[] { "twitter_access_token", "twitter_access_token_secret", "twitter_user_id",
				"twitter_token", "twitter_verifier", "twName", "twCity", "twCountry" }) {
			prefs.put(key, null);
		}
		clearCookies();
	}

	@Override
	public final UserProfile getProfile() {
		if (!isAuthorized()) {
			return null;
		}
		profile.setName(prefs.get("twName"));
		profile.setAlias(prefs.get("twName"));
		profile.setCity(prefs.get("twCity"));
		profile.setCountry(prefs.get("twCountry"));
		return profile;
	}

	@Override
	public final String getNetworkName() {
		return TYPE;
	}

	/**
	 * A status: the message, with the url after it for links and videos. Images are not posted.
	 */
	@Override
	public final Boolean publish(Post post, Activity activity) {
		if (post == null || !isAuthorized() || post.getType() == Post.Type.IMAGE) {
			return Boolean.valueOf(false);
		}
		String status = post.getMessage() == null ? "" : post.getMessage();
		if (post.getType() != Post.Type.TEXT && !TextUtils.isEmpty(post.getUrl())) {
			// A link post with message "Look" and url U becomes "Look U"; with no message, the
			// status is the url alone.
			status = status.length() == 0 ? post.getUrl() : status + " " + post.getUrl();
		}
		Map params = new HashMap();
		params.put("status", status);
		String response = signedRequest("POST", "1.1/statuses/update.json", params, getToken(), getTokenSecret());
		try {
			JSONObject answer = new JSONObject(String.valueOf(response));
			if (answer.has("id_str")) {
				return Boolean.valueOf(true);
			}
			JSONArray errors = answer.optJSONArray("errors");
			// Only the first error's code is read: 187 shows "twduplicate", 89 or 32 show
			// "twlogin", and any other code, or no errors array, shows "twfailed". A body that is
			// not a JSON object shows "nointernet" only when the network is down.
			int code = errors == null ? 0 : errors.getJSONObject(0).optInt("code");
			showError(code == 187 ? "twduplicate" : code == 89 || code == 32 ? "twlogin" : "twfailed");
		} catch (JSONException e) {
			if (!StringUtils.isNetworkAvailable(service)) {
				showError("nointernet");
			}
		}
		return Boolean.valueOf(false);
	}

	@Override
	public final List getFriends() {
		// An empty list, rather than null, tells the caller the account is signed in but has no
		// birthdays to offer.
		return isAuthorized() ? new LinkedList() : null;
	}

	@Override
	public final Integer getNetworkId() {
		return Integer.valueOf(140);
	}

	@Override
	public final String getUserId() {
		return prefs.get("twitter_user_id");
	}

	@Override
	public final void updateProfile(UserProfile newProfile) {
		if (newProfile.getName() != null) {
			profile.setName(newProfile.getName());
			prefs.put("twName", newProfile.getName());
		}
	}

	/**
	 * A call signed with OAuth 1.0a (HMAC-SHA1) with the consumer and the given token. The body
	 * of the answer, or null when the server cannot be reached.
	 */
	private String signedRequest(String method, String path, Map params, String token, String tokenSecret) {
		// Without a server address there is nothing to call, and null comes back just as for an
		// unreachable server.
		if (baseUrl == null) {
			return null;
		}
		String url = baseUrl + path;
		Map oauth = new TreeMap();
		oauth.put("oauth_consumer_key", CONSUMER_KEY);
		// A new random nonce and the time in seconds make each signature differ.
		oauth.put("oauth_nonce", Long.toHexString(new SecureRandom().nextLong()));
		oauth.put("oauth_signature_method", "HMAC-SHA1");
		oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
		oauth.put("oauth_version", "1.0");
		if (token != null) {
			oauth.put("oauth_token", token);
		}
		// The base string covers the call's own parameters and the oauth ones together, sorted by
		// key through TreeMap, with each key and value encoded: b=2 and a=1 give "a=1&b=2".
		Map signed = new TreeMap(params);
		signed.putAll(oauth);
		StringBuilder base = new StringBuilder();
		for (Iterator it = signed.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			base.append(base.length() == 0 ? "" : "&").append(percent((String) entry.getKey())).append('=')
					.append(percent((String) entry.getValue()));
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// The signing key is the encoded consumer secret, "&", and the encoded token secret.
			// The token secret is empty when there is none, as for the request-token call.
			mac.init(new SecretKeySpec((percent(CONSUMER_SECRET) + "&" + percent(tokenSecret == null ? "" : tokenSecret))
					.getBytes("UTF-8"), "HmacSHA1"));
			// The signed text is the method, the encoded url and the encoded parameter string,
			// joined with "&". The url here carries no query.
			String text = method + "&" + percent(url) + "&" + percent(base.toString());
			// The signature joins the oauth map only after signing, so it appears in the header
			// but not in the base string.
			oauth.put("oauth_signature", Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP));
			StringBuilder header = new StringBuilder("OAuth ");
			for (Iterator it = oauth.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// Header entries come in key order, each as key="value", separated by ", ".
				header.append(percent((String) entry.getKey())).append("=\"").append(percent((String) entry.getValue()))
						.append(it.hasNext() ? "\", " : "\"");
			}
			String query = OAuthDialog.encode(params);
			boolean get = "GET".equals(method);
			// GET parameters go in the query string; other methods send them as a form body.
			HttpURLConnection connection = (HttpURLConnection) new URL(get && query.length() > 0 ? url + "?" + query
					: url).openConnection();
			connection.setRequestMethod(method);
			connection.setRequestProperty("Authorization", header.toString());
			if (!get) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try {
					OutputStream out = connection.getOutputStream();
					out.write(query.getBytes("UTF-8"));
					out.close();
				} catch (IOException e) {
					// The connection is closed before the failure passes to the IOException
					// handler below, which returns null.
					connection.disconnect();
					throw e;
				}
			}
			return OAuthDialog.readBody(connection);
		} catch (IOException e) {
			return null;
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	/** RFC 3986 percent-encoding, as OAuth signs. */
	private static String percent(String value) {
		try {
			// URLEncoder's form encoding is adjusted: a space becomes %20 instead of +, * becomes
			// %2A, and ~ is left as it is. For example, "a b*~" gives "a%20b%2A~".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (IOException e) {
			// Java requires every platform to support UTF-8, so this branch does not run.
			return value;
		}
	}
}
