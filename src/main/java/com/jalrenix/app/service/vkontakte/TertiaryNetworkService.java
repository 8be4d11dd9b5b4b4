/*
 * Wraps the Renren client for sign-in, profile, friends and posting. The client answers through
 * callbacks, so login and publish share one handshake. startWaiting clears the result fields, the
 * request starts, and waitForAnswer blocks on lock. The callback that calls answer fills token,
 * published and errorCode and wakes the waiter. The OAuth callbacks carry the token for login, and
 * onComplete, onRenrenError and onFault carry the publish outcome. Profile fields go into rr*
 * prefs for getProfile, while the signed-in state is taken from the client's isSessionKeyValid.
 */
package com.jalrenix.app.service.vkontakte;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.posts.Post;
import com.jalrenix.app.service.friends.Person;
import com.jalrenix.app.util.Calendars;
import com.jalrenix.app.util.FriendFilter;
import com.jalrenix.oauth.OAuthListener;
import com.jalrenix.oauth.OAuthToken;
import com.jalrenix.voice.R;
import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.c.h;
import com.meltavex.api.connect.android.common.a_2;
import com.meltavex.api.connect.android.d;
import com.meltavex.api.connect.android.photos.b_2;
import com.meltavex.api.connect.android.status.StatusSetRequestParam;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renren account, through the Renren client in com.meltavex.api.connect.android: OAuth sign-in,
 * profile, friends' birthdays; text goes out as a status, links and videos as feed entries,
 * images as photos. The server is "social_api_url" + "rr/".
 */
public class TertiaryNetworkService extends BaseSocialService implements OAuthListener, a_2 {
	private static final String NETWORK_NAME = Network.renren.toString();
	private final Renren renren;
	private final d asyncRenren;
	private final UserProfile profile;
	/**
	 * Guards finished, token, published and errorCode between the calling thread and the
	 * callbacks.
	 */
	private final Object lock = new Object();
	private boolean finished;
	private OAuthToken token;
	private boolean published;
	private int errorCode;

	public TertiaryNetworkService(MAssistantService service) {
		super(service);
		renren = new Renren("YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET", "YOUR_RENREN_APP_ID", service,
				apiUrl("rr/"));
		asyncRenren = new d(renren);
		profile = new UserProfile();
		profile.setNetwork(SocialNetwork.RENREN);
		profile.setNetworkNameResId(R.string.sn_renren);
	}

	/**
	 * Must run before the request starts, so an answer that arrives quickly is not wiped by the
	 * reset.
	 */
	private void startWaiting() {
		synchronized (lock) {
			finished = false;
			token = null;
			published = false;
			errorCode = 0;
		}
	}

	private void waitForAnswer() {
		synchronized (lock) {
			while (!finished) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					// On interrupt it returns with the values startWaiting set, so login reports
					// failure and publish shows "rrfailed".
					return;
				}
			}
		}
	}

	/**
	 * All four fields are set together under the lock, so the waiter never sees a partial answer.
	 */
	private void answer(OAuthToken newToken, boolean success, int code) {
		synchronized (lock) {
			token = newToken;
			published = success;
			errorCode = code;
			finished = true;
			lock.notifyAll();
		}
	}

	@Override
	public final Boolean login(final Activity activity, LoginListener listener) {
		startWaiting();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				renren.authorize(activity, TertiaryNetworkService.this);
			}
		});
		// The calling thread waits here for onTokenReceived, onCancel or onError. It must not be
		// the UI thread, where authorize runs.
		waitForAnswer();
		boolean success = token != null && !TextUtils.isEmpty(token.getToken());
		if (success) {
			// The token and its expires_in go to the client's token manager; the rr* prefs hold
			// only the profile.
			renren.getAccessTokenManager().store(token.getToken(), toLong(token.getParameter("expires_in")));
			fetchProfile();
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

	@Override
	public final void onTokenReceived(OAuthToken newToken) {
		// Passes published as false: login looks only at the token, not at published.
		answer(newToken, false, 0);
	}

	@Override
	public final void onCancel() {
		answer(null, false, 0);
	}

	@Override
	public final void onError(int code, Throwable exception) {
		answer(null, false, code);
	}

	@Override
	public final void onComplete(String response) {
		// onComplete is the only callback that marks a post as published.
		answer(null, true, 0);
	}

	@Override
	public final void onRenrenError(int code, String message) {
		answer(null, false, code);
	}

	@Override
	public final void onFault(Throwable fault) {
		// -1 marks a failure with no server code, which publish shows as "rrfailed".
		answer(null, false, -1);
	}

	private JSONArray getUsers(String uids, String fields) throws JSONException {
		Bundle params = new Bundle();
		params.putString("method", "users.getInfo");
		// fetchProfile passes null uids and takes the first element of the answer as the signed-in
		// user.
		if (uids != null) {
			params.putString("uids", uids);
		}
		params.putString("fields", fields);
		String response = renren.request(params, null);
		// Only a body starting with "[" is parsed; anything else gives null.
		return response == null || !response.trim().startsWith("[") ? null : new JSONArray(response);
	}

	private void fetchProfile() {
		try {
			JSONArray users = getUsers(null, "uid,name,sex,birthday,hometown_location");
			if (users == null || users.length() == 0) {
				return;
			}
			JSONObject me = users.getJSONObject(0);
			prefs.put("rrUid", me.optString("uid", null));
			prefs.put("rrName", me.optString("name", null));
			prefs.put("rrGender", me.has("sex") ? me.getString("sex") : null);
			Date birthday = Calendars.parseDate(me.optString("birthday"), "yyyy-MM-dd");
			// Every field is written even when it is absent, so a missing value clears the earlier
			// one. The birthday is stored as epoch milliseconds.
			prefs.put("rrBirthday", birthday == null ? null : Long.toString(birthday.getTime()));
			JSONObject home = me.optJSONObject("hometown_location");
			prefs.put("rrCity", home == null ? null : home.optString("city", null));
			prefs.put("rrCountry", home == null ? null : home.optString("country", null));
		} catch (JSONException e) {
			// the profile stays as it was
		}
	}

	@Override
	public final Boolean isLoggedIn() {
		return Boolean.valueOf(renren.isSessionKeyValid());
	}

	@Override
	public final void logout() {
		renren.logout();
		for (String key : new String[] { "rrUid", "rrName", "rrGender", "rrBirthday", "rrCity", "rrCountry" }) {
			prefs.put(key, null);
		}
		clearCookies();
	}

	@Override
	public final UserProfile getProfile() {
		if (!renren.isSessionKeyValid()) {
			return null;
		}
		profile.setName(prefs.get("rrName"));
		profile.setAlias(prefs.get("rrName"));
		profile.setGender(prefs.get("rrGender"));
		profile.setBirthday(prefs.get("rrBirthday"));
		profile.setCity(prefs.get("rrCity"));
		profile.setCountry(prefs.get("rrCountry"));
		return profile;
	}

	@Override
	public final String getNetworkName() {
		return NETWORK_NAME;
	}

	@Override
	public final Boolean publish(Post post, Activity activity) {
		if (post == null || !renren.isSessionKeyValid()) {
			return Boolean.valueOf(false);
		}
		startWaiting();
		switch (post.getType()) {
		case TEXT:
			// The answer comes back to this object's callbacks, which end the wait below.
			asyncRenren.a(new StatusSetRequestParam(post.getMessage()), this, false);
			break;
		case IMAGE:
			// The post's url is read as a local file path; a null url becomes the path "null".
			asyncRenren.a(new b_2(new File(String.valueOf(post.getUrl())), post.getMessage()), this);
			break;
		default:
			asyncRenren.a(new h(post.getMessage(), post.getMessage(), post.getUrl(), post.getMessage()), this);
		}
		waitForAnswer();
		if (!published) {
			// 2001, 450: the token is no longer valid
			showError(errorCode == 2001 || errorCode == 450 ? "rrlogin" : "rrfailed");
		}
		return Boolean.valueOf(published);
	}

	/**
	 * The friends, then their birthdays: friends.getFriends gives no birthdays.
	 */
	@Override
	public final List getFriends() {
		if (!renren.isSessionKeyValid()) {
			return null;
		}
		try {
			Bundle params = new Bundle();
			params.putString("method", "friends.getFriends");
			String response = renren.request(params, null);
			if (response == null || !response.trim().startsWith("[")) {
				return null;
			}
			JSONArray ids = new JSONArray(response);
			StringBuilder uids = new StringBuilder();
			for (int i = 0; i < ids.length(); i++) {
				// Ids are joined with commas: entries with ids 11 and 42 give "11,42".
				uids.append(i == 0 ? "" : ",").append(ids.getJSONObject(i).getString("id"));
			}
			List friends = new LinkedList();
			// An empty friend list skips the second request and yields an empty list. A
			// users.getInfo body that is not an array yields null.
			JSONArray users = ids.length() == 0 ? new JSONArray() : getUsers(uids.toString(), "uid,name,birthday");
			if (users == null) {
				return null;
			}
			FriendFilter filter = getFriendFilter();
			for (int i = 0; i < users.length(); i++) {
				JSONObject user = users.getJSONObject(i);
				// Only yyyy-MM-dd birthdays are read. Friends without one, or rejected by the
				// filter, are left out.
				Date birthday = Calendars.parseDate(user.optString("birthday"), "yyyy-MM-dd");
				if (birthday != null) {
					Person person = Person.create(user.getString("uid"), NETWORK_NAME, user.optString("name"), birthday);
					person.setFromNetwork(true);
					if (filter.accept(person)) {
						friends.add(person);
					}
				}
			}
			return friends;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public final Integer getNetworkId() {
		return Integer.valueOf(140);
	}

	@Override
	public final String getUserId() {
		return prefs.get("rrUid");
	}

	@Override
	public final void updateProfile(UserProfile newProfile) {
		if (newProfile.getName() != null) {
			profile.setName(newProfile.getName());
			prefs.put("rrName", newProfile.getName());
		}
	}
}
