package com.jalrenix.app.service.vkontakte;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.posts.Post;
import com.jalrenix.app.service.ErrorService;
import com.jalrenix.app.service.friends.Person;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.FriendFilter;
import com.jalrenix.oauth.OAuthDialog;
import com.jalrenix.oauth.OAuthListener;
import com.jalrenix.oauth.OAuthToken;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * One social network account of SocialNetworkService. Login and the network calls block, so they
 * run off the main thread; sign-in dialogs are shown on it. The networks' servers are found
 * under the setting "social_api_url" (AppConfig), each below its own path.
 */
public abstract class BaseSocialService {
	protected final MAssistantService service;
	protected final PreferenceStore prefs;

	protected BaseSocialService(MAssistantService service) {
		this.service = service;
		this.prefs = PreferenceStore.getInstance(service);
	}

	/** Blocks until the user has signed in or given up. */
	public abstract Boolean login(Activity activity, LoginListener listener);

	public abstract Boolean isLoggedIn();

	public abstract void logout();

	/** Null when nobody is logged in. */
	public abstract UserProfile getProfile();

	public abstract String getNetworkName();

	public abstract Boolean publish(Post post, Activity activity);

	/** Friends with a known birthday, or null when the network could not be read. */
	public abstract List getFriends();

	/** The longest message a post may have on this network. */
	public abstract Integer getNetworkId();

	public abstract String getUserId();

	public abstract void updateProfile(UserProfile profile);

	/**
	 * The "checkLength" command: whether the post's message fits getNetworkId().
	 */
	public Boolean saveCredentials(Post post) {
		return Boolean.valueOf(post.getMessage() == null || post.getMessage().length() <= getNetworkId().intValue());
	}

	/** Forgets the web sessions signed in with. */
	protected void clearCookies() {
		CookieManager.getInstance().removeAllCookies(null);
	}

	/** Friends without a name are left out. */
	public FriendFilter getFriendFilter() {
		return new FriendFilter() {
			@Override
			public boolean accept(Person person) {
				return !TextUtils.isEmpty(person.getName()) && !TextUtils.isEmpty(person.getName().trim());
			}
		};
	}

	/** Base URL of this network's server: the config setting social_api_url with networkPath after it; null when unset. */
	protected final String apiUrl(String networkPath) {
		String base = AppConfig.getInstance(service).getString("social_api_url", null);
		if (TextUtils.isEmpty(base)) {
			return null;
		}
		return (base.endsWith("/") ? base : base + "/") + networkPath;
	}

	/**
	 * Shows the sign-in dialog on the main thread and waits for it. Null when the user gave up or
	 * the server could not be reached.
	 */
	protected final OAuthToken authorize(final Activity activity, final String url, final Map params) {
		final OAuthToken[] result = new OAuthToken[1];
		final boolean[] finished = new boolean[1];
		final OAuthListener waiter = new OAuthListener() {
			@Override
			public void onTokenReceived(OAuthToken token) {
				finish(token);
			}

			@Override
			public void onCancel() {
				finish(null);
			}

			@Override
			public void onError(int errorCode, Throwable exception) {
				finish(null);
			}

			private void finish(OAuthToken token) {
				synchronized (result) {
					result[0] = token;
					finished[0] = true;
					result.notifyAll();
				}
			}
		};
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new OAuthDialog(activity, url, params, waiter).show();
			}
		});
		synchronized (result) {
			while (!finished[0]) {
				try {
					result.wait();
				} catch (InterruptedException e) {
					return null;
				}
			}
		}
		return result[0];
	}

	/**
	 * A GET (params in the query) or a form POST. The body of the answer, error answers
	 * included; null when the server cannot be reached.
	 */
	protected static String request(String method, String url, Map params) {
		if (url == null) {
			return null;
		}
		try {
			String query = params == null ? "" : OAuthDialog.encode(params);
			boolean get = "GET".equals(method);
			HttpURLConnection connection = (HttpURLConnection) new URL(
					get && query.length() > 0 ? url + (url.contains("?") ? "&" : "?") + query : url).openConnection();
			connection.setRequestMethod(method);
			if (!get) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try {
					OutputStream out = connection.getOutputStream();
					try {
						out.write(query.getBytes("UTF-8"));
					} finally {
						out.close();
					}
				} catch (IOException e) {
					connection.disconnect();
					throw e;
				}
			}
			return OAuthDialog.readBody(connection);
		} catch (IOException e) {
			return null;
		}
	}

	/** "3600" as 3600; anything else (null included) as 0. */
	protected static long toLong(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Posts a file as the multipart field, with the other params beside it. The answer's body, or
	 * null when the file cannot be read or the server reached.
	 */
	protected static String upload(String url, Map params, String field, String filePath, String message) {
		if (url == null || filePath == null || !new File(filePath).isFile()) {
			return null;
		}
		try {
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart(field, new FileBody(new File(filePath), "image/jpeg"));
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				entity.addPart((String) entry.getKey(), new StringBody((String) entry.getValue(), Charset.forName("UTF-8")));
			}
			if (message != null) {
				entity.addPart("message", new StringBody(message, Charset.forName("UTF-8")));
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
		} catch (IOException e) {
			return null;
		}
	}

	/** Shows the error key through the "errors" service, when there is one. */
	protected final void showError(String key) {
		ErrorService errorService = (ErrorService) service.getService("errors");
		if (errorService != null) {
			errorService.showError(key);
		}
	}
}
