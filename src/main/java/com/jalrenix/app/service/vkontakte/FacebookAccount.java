/*
 * Keeps a Facebook sign-in in prefs and works with the server under baseUrl. login runs the OAuth
 * authorize step, stores the token with an absolute expiry, then calls fetchProfile, which copies
 * the "me" fields into fb* prefs. getProfile later fills the shared UserProfile from those prefs.
 * get(), publish and isAuthorized all read the token through getToken, so an expired token reads
 * as signed out. An answer with error 190 from get() or publish clears all fb* prefs through
 * logout.
 */
package com.jalrenix.app.service.vkontakte;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.posts.Post;
import com.jalrenix.app.service.friends.Person;
import com.jalrenix.app.util.Calendars;
import com.jalrenix.app.util.FriendFilter;
import com.jalrenix.oauth.OAuthToken;
import com.jalrenix.voice.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook account: OAuth sign-in, profile from "me", friends' birthdays, feed posts. The token
 * is also handed to dialogs and web apps. The server is "social_api_url" + "fb/".
 */
public class FacebookAccount extends BaseSocialService {
	public static final String TYPE = Network.facebook.toString();
	private static final String APP_ID = "YOUR_FB_APP_ID";
	private final String baseUrl;
	/**
	 * One UserProfile is reused by every getProfile call and overwritten from prefs each time, so
	 * all callers share the same object.
	 */
	private final UserProfile profile;

	public FacebookAccount(MAssistantService service) {
		super(service);
		baseUrl = apiUrl("fb/");
		profile = new UserProfile();
		profile.setNetwork(SocialNetwork.FACEBOOK);
		profile.setNetworkNameResId(R.string.sn_facebook);
	}

	@Override
	public final Boolean login(Activity activity, LoginListener listener) {
		Map params = new HashMap();
		params.put("client_id", APP_ID);
		params.put("scope", "publish_stream,user_birthday,user_location,friends_birthday");
		params.put("response_type", "token");
		params.put("redirect_uri", baseUrl + "login_success.html");
		// The token is asked for directly (response_type token). A null token or an empty token
		// string counts as a failed login.
		OAuthToken token = authorize(activity, baseUrl + "oauth/authorize", params);
		boolean success = token != null && !TextUtils.isEmpty(token.getToken());
		if (success) {
			long expiresIn = toLong(token.getParameter("expires_in"));
			prefs.put("fbAccessToken", token.getToken());
			// Expiry is stored as absolute milliseconds: expires_in 3600 read at 1,000,000 ms
			// stores 4,600,000. An expires_in of 0 or less stores 0, which getToken reads as a
			// token that never expires.
			prefs.put("fbExpire", Long.toString(expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000L : 0));
			// The profile is read only after the token is in prefs, because get() takes the token
			// from getToken.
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

	/** The token while it has not expired. */
	public final String getToken() {
		String token = prefs.get("fbAccessToken");
		long expire = toLong(prefs.get("fbExpire"));
		// With expire 4,600,000 and the clock at 5,000,000 this gives null, so isAuthorized turns
		// false even though the prefs still hold the token.
		return expire == 0 || expire > System.currentTimeMillis() ? token : null;
	}

	public final String getAccessToken() {
		return getToken();
	}

	public final boolean isAuthorized() {
		return !TextUtils.isEmpty(getToken());
	}

	@Override
	public final Boolean isLoggedIn() {
		return Boolean.valueOf(isAuthorized());
	}

	/**
	 * Reads the profile again in the background; a token the server refuses is dropped.
	 */
	public final void refresh() {
		if (isAuthorized()) {
			// Each call starts its own thread, so the network read stays off the caller's thread;
			// nothing waits for it or reports its result.
			new Thread(new Runnable() {
				@Override
				public void run() {
					fetchProfile();
				}
			}).start();
		}
	}

	/**
	 * The caller's map is used as is, so access_token is added to it. A null response gives null.
	 * Any other body is parsed, and checkToken may log out before the answer is returned.
	 */
	private JSONObject get(String path, Map params) throws JSONException {
		Map query = params == null ? new HashMap() : params;
		query.put("access_token", getToken());
		String response = request("GET", baseUrl + path, query);
		if (response == null) {
			return null;
		}
		JSONObject answer = new JSONObject(response);
		checkToken(answer);
		return answer;
	}

	/** Error 190 is a token the server no longer takes. */
	private void checkToken(JSONObject answer) {
		JSONObject error = answer.optJSONObject("error");
		if (error != null && error.optInt("code") == 190) {
			logout();
		}
	}

	final boolean fetchProfile() {
		try {
			Map params = new HashMap();
			params.put("fields", "id,first_name,gender,birthday,location");
			JSONObject me = get("me", params);
			// An answer carrying "error" leaves the earlier prefs untouched.
			if (me == null || me.has("error")) {
				return false;
			}
			prefs.put("fbUserId", me.optString("id", null));
			prefs.put("fbName", me.optString("first_name", null));
			String gender = me.optString("gender");
			// Gender is stored as "1" for male, "0" for female and null for anything else.
			prefs.put("fbGender", "male".equals(gender) ? "1" : "female".equals(gender) ? "0" : null);
			// When parseCalendar gives null, the earlier fbBirthday stays in prefs.
			Calendar birthday = Calendars.parseCalendar(me.optString("birthday"), "MM/dd/yyyy");
			if (birthday != null) {
				prefs.put("fbBirthday", Long.toString(birthday.getTimeInMillis()));
			}
			JSONObject location = me.optJSONObject("location");
			if (location != null) {
				// "City, Country"
				String[] parts = location.optString("name").split(",\\s*", 2);
				// The split stops after the first comma: "Springfield, IL, USA" gives city
				// "Springfield" and country "IL, USA". A name with no comma stores a null country.
				prefs.put("fbCity", parts[0]);
				prefs.put("fbCountry", parts.length > 1 ? parts[1] : null);
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	public final void logout() {
		// Clears every key that login and fetchProfile write, so isAuthorized turns false at once.
		for (String key : new String[] { "fbAccessToken", "fbExpire", "fbUserId", "fbName", "fbGender", "fbBirthday",
				"fbCity", "fbCountry" }) {
			prefs.put(key, null);
		}
		clearCookies();
	}

	@Override
	public final UserProfile getProfile() {
		if (!isAuthorized()) {
			return null;
		}
		profile.setName(prefs.get("fbName"));
		profile.setAlias(prefs.get("fbName"));
		profile.setGender(prefs.get("fbGender"));
		profile.setBirthday(prefs.get("fbBirthday"));
		profile.setCity(prefs.get("fbCity"));
		profile.setCountry(prefs.get("fbCountry"));
		return profile;
	}

	@Override
	public final String getNetworkName() {
		return TYPE;
	}

	/**
	 * Text, link and video go to the feed, an image (its local path) to the photos.
	 */
	@Override
	public final Boolean publish(Post post, Activity activity) {
		if (post == null || !isAuthorized()) {
			return Boolean.valueOf(false);
		}
		Map params = new HashMap();
		params.put("access_token", getToken());
		String response;
		if (post.getType() == Post.Type.IMAGE) {
			response = upload(baseUrl + "me/photos", params, "source", post.getUrl(), post.getMessage());
		} else {
			if (!StringUtils.isEmpty(post.getMessage())) {
				params.put("message", post.getMessage());
			}
			if (post.getType() != Post.Type.TEXT) {
				// Link and video posts send the url as link; a text post sends only the message.
				params.put("link", post.getUrl());
			}
			response = request("POST", baseUrl + "me/feed", params);
		}
		boolean published = false;
		try {
			JSONObject answer = response == null ? null : new JSONObject(response);
			// Only an answer with an id counts as published. An error answer logs out on 190
			// through checkToken and shows "fblogin"; codes 200 and 10 show "fbpermissions", and
			// any other code "fbfailed". With no answer at all, "nointernet" is shown only when
			// the network is down.
			if (answer != null && answer.has("id")) {
				published = true;
			} else if (answer != null && answer.has("error")) {
				checkToken(answer);
				int code = answer.getJSONObject("error").optInt("code");
				showError(code == 190 ? "fblogin" : code == 200 || code == 10 ? "fbpermissions" : "fbfailed");
			} else if (!StringUtils.isNetworkAvailable(service)) {
				showError("nointernet");
			}
		} catch (JSONException e) {
			published = false;
		}
		return Boolean.valueOf(published);
	}

	@Override
	public final List getFriends() {
		if (!isAuthorized()) {
			return null;
		}
		try {
			Map params = new HashMap();
			params.put("fields", "id,name,birthday,link");
			JSONObject answer = get("me/friends", params);
			if (answer == null || !answer.has("data")) {
				return null;
			}
			JSONArray data = answer.getJSONArray("data");
			List friends = new LinkedList();
			FriendFilter filter = getFriendFilter();
			for (int i = 0; i < data.length(); i++) {
				JSONObject friend = data.getJSONObject(i);
				// The birthday is tried as MM/dd/yyyy, then as MM/dd. Friends with no readable
				// birthday are left out, as are those the FriendFilter rejects.
				Date birthday = Calendars.parseDate(friend.optString("birthday"), "MM/dd/yyyy", "MM/dd");
				if (birthday != null) {
					Person person = Person.create(friend.getString("id"), TYPE, friend.optString("name"), birthday);
					person.setFromNetwork(true);
					person.setUrl(friend.optString("link", null));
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
		return Integer.valueOf(420);
	}

	@Override
	public final String getUserId() {
		return prefs.get("fbUserId");
	}

	@Override
	public final void updateProfile(UserProfile newProfile) {
		// Only the name is taken; a null name changes nothing.
		if (newProfile.getName() != null) {
			profile.setName(newProfile.getName());
			prefs.put("fbName", newProfile.getName());
		}
	}
}
