/*
 * Signs in to Odnoklassniki through a LoginDialog and keeps the resulting Session in ok* prefs.
 * login shows the dialog on the UI thread and blocks its own thread on lock until onDismiss.
 * onSuccess and onCancel only record the session, so dismissal is what ends the wait. The stored
 * session goes into apiClient both at construction and after login, and fetchProfile copies the
 * user's fields to prefs for getProfile. isLoggedIn reads the prefs anew on each call.
 */
package com.jalrenix.app.service.vkontakte;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.network.StringUtils;
import com.jalrenix.app.posts.Post;
import com.jalrenix.app.service.friends.Person;
import com.jalrenix.app.util.Calendars;
import com.jalrenix.app.util.FriendFilter;
import com.jalrenix.login.ApiClient;
import com.jalrenix.login.ApiException;
import com.jalrenix.login.LoginDialog;
import com.jalrenix.social.Session;
import com.jalrenix.voice.R;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Odnoklassniki account, signed in with e-mail and password through com.jalrenix.login
 * (LoginDialog, ApiClient). Posts are shared links. The server is "social_api_url" + "ok/".
 */
public class SecondaryNetworkService extends BaseSocialService implements com.jalrenix.login.LoginListener {
	private static final String NETWORK_NAME = Network.odnoklassniki.toString();
	private final ApiClient apiClient = new ApiClient();
	private final UserProfile profile;
	/**
	 * Guards dismissed and newSession, which the dialog callbacks write and login reads.
	 */
	private final Object lock = new Object();
	private boolean dismissed;
	private Session newSession;

	public SecondaryNetworkService(MAssistantService service) {
		super(service);
		// Set on construction, before the stored session is handed to apiClient.
		StringUtils.setServerUrl(apiUrl("ok/"));
		profile = new UserProfile();
		profile.setNetwork(SocialNetwork.ODNOKLASSNIKI);
		profile.setNetworkNameResId(R.string.sn_odnoklassniki);
		Session session = loadSession();
		if (session != null) {
			apiClient.setSession(session);
		}
	}

	private Session loadSession() {
		String uid = prefs.get("okUid");
		String sessionKey = prefs.get("okSessionKey");
		// Only uid and session key must be present. The auth token and secret may be missing and
		// go into the Session as they are.
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sessionKey)) {
			return null;
		}
		return new Session(uid, prefs.get("okAuthToken"), sessionKey, prefs.get("okSessionSecret"));
	}

	@Override
	public final Boolean login(final Activity activity, LoginListener listener) {
		// Both are reset, so a result from an earlier dialog cannot end this wait.
		synchronized (lock) {
			dismissed = false;
			newSession = null;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new LoginDialog(activity, SecondaryNetworkService.this).show();
			}
		});
		Session session;
		synchronized (lock) {
			// The caller must be off the UI thread, because this wait holds the thread until
			// onDismiss and the dialog runs on the UI thread. An interrupt ends the wait early,
			// and login goes on with whatever session was recorded by then.
			while (!dismissed) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					break;
				}
			}
			session = newSession;
		}
		// The session reaches prefs before apiClient and fetchProfile use it, so isLoggedIn is
		// already true when the listener is told.
		if (session != null) {
			prefs.put("okUid", session.getUid());
			prefs.put("okAuthToken", session.getAccessToken());
			prefs.put("okSessionKey", session.getSessionKey());
			prefs.put("okSessionSecret", session.getSessionSecretKey());
			apiClient.setSession(session);
			fetchProfile();
		}
		if (listener != null) {
			if (session != null) {
				listener.onSuccess();
			} else {
				listener.onFailure();
			}
		}
		return Boolean.valueOf(session != null);
	}

	private void fetchProfile() {
		// A null user leaves the earlier ok* values in place.
		Bundle user = apiClient.getUserInfo();
		if (user != null) {
			prefs.put("okName", user.getString("name"));
			prefs.put("okBirthday", user.getString("birthday"));
			prefs.put("okGender", user.getString("gender"));
			prefs.put("okCity", user.getString("city"));
			prefs.put("okCountry", user.getString("country"));
		}
	}

	@Override
	public final void onSuccess(Session session) {
		synchronized (lock) {
			newSession = session;
		}
	}

	@Override
	public final void onCancel() {
		synchronized (lock) {
			newSession = null;
		}
	}

	/** A failed try: the dialog stays open for another. */
	@Override
	public final void onError() {
	}

	@Override
	public final void onDismiss() {
		synchronized (lock) {
			dismissed = true;
			lock.notifyAll();
		}
	}

	@Override
	public final Boolean isLoggedIn() {
		return Boolean.valueOf(loadSession() != null);
	}

	@Override
	public final void logout() {
		// Clears every key that login and fetchProfile write. The session is also taken out of
		// apiClient, so later calls carry none.
		for (String key : new String[] { "okUid", "okAuthToken", "okSessionKey", "okSessionSecret", "okName",
				"okBirthday", "okGender", "okCity", "okCountry" }) {
			prefs.put(key, null);
		}
		apiClient.setSession(null);
	}

	@Override
	public final UserProfile getProfile() {
		if (!isLoggedIn().booleanValue()) {
			return null;
		}
		profile.setName(prefs.get("okName"));
		profile.setAlias(prefs.get("okName"));
		profile.setGender(prefs.get("okGender"));
		profile.setBirthday(prefs.get("okBirthday"));
		profile.setCity(prefs.get("okCity"));
		profile.setCountry(prefs.get("okCountry"));
		return profile;
	}

	@Override
	public final String getNetworkName() {
		return NETWORK_NAME;
	}

	/**
	 * Links and videos are shared with the message as comment; the API shares nothing else.
	 */
	@Override
	public final Boolean publish(Post post, Activity activity) {
		if (post == null || !isLoggedIn().booleanValue()
				|| (post.getType() != Post.Type.LINK && post.getType() != Post.Type.VIDEO)) {
			return Boolean.valueOf(false);
		}
		try {
			// A non-null answer from publishLink counts as shared.
			return Boolean.valueOf(apiClient.publishLink(post.getUrl(), post.getMessage()) != null);
		} catch (ApiException e) {
			// 102: the session is no longer valid
			showError(e.getErrorCode() == 102 ? "oklogin" : "okfailed");
			return Boolean.valueOf(false);
		}
	}

	@Override
	public final List getFriends() {
		if (!isLoggedIn().booleanValue()) {
			return null;
		}
		try {
			List friends = new LinkedList();
			FriendFilter filter = getFriendFilter();
			for (Iterator it = apiClient.getFriends().iterator(); it.hasNext();) {
				Bundle user = (Bundle) it.next();
				// The birthday is tried as yyyy-MM-dd, then as MM-dd. Friends without one, or
				// rejected by the filter, are skipped. Any ApiException discards the whole list.
				Date birthday = Calendars.parseDate(user.getString("birthday"), "yyyy-MM-dd", "MM-dd");
				if (birthday != null) {
					Person person = Person.create(user.getString("uid"), NETWORK_NAME, user.getString("name"), birthday);
					person.setFromNetwork(true);
					person.setUrl(user.getString("url"));
					if (filter.accept(person)) {
						friends.add(person);
					}
				}
			}
			return friends;
		} catch (ApiException e) {
			return null;
		}
	}

	@Override
	public final Integer getNetworkId() {
		return Integer.valueOf(255);
	}

	@Override
	public final String getUserId() {
		return prefs.get("okUid");
	}

	@Override
	public final void updateProfile(UserProfile newProfile) {
		if (newProfile.getName() != null) {
			profile.setName(newProfile.getName());
			prefs.put("okName", newProfile.getName());
		}
	}
}
