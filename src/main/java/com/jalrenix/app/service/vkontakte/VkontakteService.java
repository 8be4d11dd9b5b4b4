/*
 * Connects the assistant to the VK social network through VkApiClient: it logs in interactively,
 * keeps the session, profile fields and cookies in PreferenceStore under vk* keys, publishes text,
 * link, video and image posts to the user's wall, and loads friends with birthdays. Interactive
 * steps (login, captcha) run on the UI thread through runnables while the calling thread blocks on
 * lock; notifyLock wakes it, and notifyCount lets the waiter tell a real signal from a spurious
 * wake-up. When a call fails with error code 5, publish and getFriends retry once after logging in
 * again with stored or WebView cookies.
 */
package com.jalrenix.app.service.vkontakte;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.SocialServiceInterface;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.api.FileUtils;
import com.jalrenix.app.posts.Post;
import com.jalrenix.app.service.ErrorService;
import com.jalrenix.app.service.friends.Person;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.Calendars;
import com.jalrenix.app.util.FriendFilter;
import com.jalrenix.voice.R;
import com.jalrenix.vkapi.ApiSession;
import com.jalrenix.vkapi.VkApiClient;
import com.jalrenix.vkapi.VkApiException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VkontakteService extends BaseSocialService implements
		SocialServiceInterface {
	public static final String TAG = VkontakteService.class.getSimpleName();

	public static final String NETWORK_NAME = Network.vkontakte.toString();
	/**
	 * Monitor on which login and handleApiError wait; notifyLock is the only code here that
	 * increments notifyCount and notifies it.
	 */
	final Object lock;
	// Counts notifyLock calls; guarded by lock.
	private int notifyCount;
	/**
	 * Shared by the runnables as well; setSession changes the session used by every later call.
	 */
	final VkApiClient apiClient;
	/**
	 * Single instance returned by getProfile and refilled from storage on each call.
	 */
	private final UserProfile profile;
	private PreferenceStore storage;

	/**
	 * Static bridge to the private saveCredentials, callable from other classes in this package.
	 */
	static void storeSession(VkontakteService vkService, ApiSession session) {
		vkService.saveCredentials(session);
	}

	// Wakes the thread waiting for the login or captcha result.
	static void notifyLock(VkontakteService vkService) {
		synchronized (vkService.lock) {
			vkService.notifyCount++;
			vkService.lock.notifyAll();
		}
	}

	public VkontakteService(MAssistantService context) {
		super(context);

		new SimpleDateFormat("dd.MM.yyyy");
		new SimpleDateFormat("dd.MM");
		lock = new Object();
		// The server comes from the setting social_api_url (see BaseSocialService.apiUrl).
		apiClient = new VkApiClient("YOUR_VK_APP_ID", apiUrl("vk/"));
		profile = new UserProfile();
		profile.setNetwork(SocialNetwork.VKONTAKTE);
		profile.setNetworkNameResId(R.string.sn_vkontakte);
		storage = PreferenceStore.getInstance(context);
	}

	@Override
	public final Boolean login(Activity activity, LoginListener listener) {
		final LoginResult loginResult = new LoginResult(this, (byte) 0);
		// notifyCount is read before the runnable is posted, so a notification that arrives before
		// this thread starts waiting still ends the loop; waiting for a changed count instead of a
		// single wait also survives spurious wake-ups.
		final int seenCount;
		synchronized (lock) {
			seenCount = notifyCount;
		}
		activity.runOnUiThread(new LoginRunnable(this, activity, loginResult));

		synchronized (lock) {
			try {
				while (notifyCount == seenCount) {
					lock.wait();
				}
			} catch (InterruptedException interruptedException) {
				String tag = TAG;
				Thread.currentThread().interrupt();
			}
		}

		// After a successful login the WebView cookies of both VK hosts are stored so
		// loginWithCookies can later make a new session without the UI. E.g. "a=1" and "b=2" are
		// stored as "a=1; b=2"; a single one is stored alone; neither clears the stored value.
		if (loginResult.success) {
			String cookie = null;
			CookieManager cookieManager = CookieManager.getInstance();
			final String vkontakteCookie = cookieManager
					.getCookie("api.vkontakte.ru");
			final String loginCookie = cookieManager.getCookie("login.vk.com");

			if ((!TextUtils.isEmpty(vkontakteCookie))
					|| (!TextUtils.isEmpty(loginCookie))) {
				if (TextUtils.isEmpty(vkontakteCookie)) {
					cookie = loginCookie;
				} else if (TextUtils.isEmpty(loginCookie)) {
					cookie = vkontakteCookie;
				} else {
					cookie = vkontakteCookie + "; " + loginCookie;
				}
				storage.put("vkCookies", cookie);
			} else {
				String str = TAG;
				storage.put("vkCookies", null);
			}
		}

		// The listener is optional; the Boolean return carries the same outcome.
		if (listener != null) {
			if (loginResult.success) {
				listener.onSuccess();
			} else {
				listener.onFailure();
			}
		}

		return loginResult.success;
	}

	/**
	 * Returns null unless both user id and token are non-empty; an absent or non-numeric vkExpire
	 * becomes 0.
	 */
	private ApiSession loadCredentials() {
		String userId = storage.get("vkUserId");
		String token = storage.get("vkAccessToken");
		ApiSession session = null;

		if (!StringUtils.isAnyEmpty(new String[] { userId, token })) {
			String expireStr = storage.get("vkExpire");
			long expire = 0;

			try {
				expire = Long.parseLong(expireStr);
			} catch (NumberFormatException ignored) {

			}

			session = new ApiSession(userId, token, expire);
		}

		return session;
	}

	private void saveCredentials(ApiSession session) {
		storage.put("vkUserId", session.getUserId());
		long expireTime = 0;

		// A positive lifetime is stored as an absolute time, e.g. 3600000 becomes the current
		// millis plus 3600000; 0 is stored as 0.
		if (session.getExpires() > 0) {
			expireTime = session.getExpires() + System.currentTimeMillis();
		}

		storage.put("vkExpire", Long.toString(expireTime));
		storage.put("vkAccessToken", session.getToken());
	}

	@Override
	public final Boolean isLoggedIn() {
		final String str = storage.get("vkAccessToken");
		final Object[] args = new Object[1];
		final String tag = TAG;
		args[0] = str;

		// Logged in when a token is stored or, without a token, when a profile name from an
		// earlier fetch is still stored.
		Boolean headerLogin = TextUtils.isEmpty(str)
				&& storage.get("vkName") != null;

		if (headerLogin) {
			String str3 = TAG;
		} else {
			headerLogin = TextUtils.isEmpty(str) ? false : true;
		}

		return headerLogin;
	}

	@Override
	public final void logout() {
		// Nulls every vk* key that login, saveCredentials and fetchProfile write, then drops
		// cookies and the client's session.
		storage.put("vkUserId", null);
		storage.put("vkAccessToken", null);
		storage.put("vkExpire", null);
		storage.put("vkName", null);
		storage.put("vkCity", null);
		storage.put("vkCountry", null);
		storage.put("vkGender", null);
		storage.put("vkBirthday", null);
		storage.put("vkCookies", null);
		clearCookies();
		apiClient.logout();
	}

	@Override
	public final UserProfile getProfile() {
		final String accessToken = storage.get("vkAccessToken");
		final String name = storage.get("vkName");
		UserProfile userProfile = null;

		// Returns null when neither a token nor a name is stored; otherwise refills the shared
		// profile, using the name as the alias too.
		if (!TextUtils.isEmpty(accessToken) || !TextUtils.isEmpty(name)) {
			final String gender = storage.get("vkGender");
			final String birthday = storage.get("vkBirthday");
			final String city = storage.get("vkCity");
			final String country = storage.get("vkCountry");
			profile.setName(name);
			profile.setGender(gender);
			profile.setBirthday(birthday);
			profile.setCity(city);
			profile.setCountry(country);
			profile.setAlias(name);
			(new Object[1])[0] = name;
			userProfile = profile;
		}

		return userProfile;
	}

	private Boolean loginWithCookies() {
		String cookie = storage.get("vkCookies");
		String logCookie;

		// The cookie string saved at login is preferred; without it the WebView cookies are
		// combined by the same rule as in login. CookieSyncManager.createInstance is called before
		// CookieManager.getInstance, which older Android versions require.
		if (TextUtils.isEmpty(cookie)) {
			CookieSyncManager.createInstance(service);
			CookieManager cookieManager = CookieManager.getInstance();
			String apiCookie = cookieManager.getCookie("api.vkontakte.ru");
			logCookie = cookieManager.getCookie("login.vk.com");
			cookie = TextUtils.isEmpty(apiCookie) ? logCookie : TextUtils.isEmpty(logCookie) ? apiCookie
					: apiCookie + "; " + logCookie;
		}

		final String tag = TAG;
		final Object[] args = new Object[1];
		args[0] = cookie;

		final ApiSession session = apiClient.createSession(cookie);
		Boolean login;

		// A session built from the cookies is saved so the following loadCredentials returns it; a
		// null session gives false.
		if (session != null) {
			final String tag2 = TAG;
			saveCredentials(session);
			login = Boolean.valueOf(true);
		} else {
			final String tag3 = TAG;
			login = Boolean.valueOf(false);
		}

		return login;
	}

	@Override
	public final String getNetworkName() {
		return NETWORK_NAME;
	}

	final boolean fetchProfile() throws VkApiException {
		final String tag = TAG;
		Object[] args = new Object[1];
		args[0] = storage.get("vkUserId");
		// Calls getProfiles for the stored user id and copies fields of the first response element
		// into storage. Each field is read in its own try, so a missing one skips only its key.
		// Returns true once the response array parses, even if every field is missing; city and
		// country cost one extra API call each.
		boolean result = false;

		Bundle params = new Bundle();
		params.putString("uids", storage.get("vkUserId"));
		params.putString("fields", "first_name,sex,bdate,city,country");
		final String response = apiClient.call("getProfiles", params);

		if (response == null) {
			String tag2 = TAG;
		} else {
			final String tag3 = TAG;
			args = new Object[1];
			args[0] = response;

			try {
				final JSONObject jsonResponse = new JSONObject(response);
				final JSONObject profile = jsonResponse.getJSONArray(
						"response").getJSONObject(0);
				final String tag4 = TAG;
				args = new Object[1];
				args[0] = profile.toString();

				if (profile.has("sex")) {
					try {
						// Map the API's sex code to the stored gender value; "0" becomes unset
						String gender = profile.getString("sex");

						if (gender.equals("0")) {
							gender = null;
						} else if (gender.equals("1")) {
							gender = "0";
						} else if (gender.equals("2")) {
							gender = "1";
						}

						// Codes other than "0", "1" and "2" are stored as received.
						storage.put("vkGender", gender);
					} catch (JSONException e) {
						String tag5 = TAG;
					}

				}

				try {
					final String name = profile.getString("first_name");
					storage.put("vkName", name);
				} catch (JSONException e) {
					String tag6 = TAG;
				}

				try {
					final String city = profile.getString("city");
					// The profile holds a city id; an empty or failed lookup keeps the previous
					// vkCity.
					final String cityName = lookupCityName(city);

					if (!TextUtils.isEmpty(cityName)) {
						storage.put("vkCity", cityName);
					}

					final String tag7 = TAG;
					args = new Object[1];
					args[0] = cityName;
				} catch (JSONException e) {
					String tag8 = TAG;
				}

				try {
					String country = profile.getString("country");
					final String countryName = lookupCountryName(country);

					if (!TextUtils.isEmpty(countryName)) {
						storage.put("vkCountry", countryName);
					}

					final String tag9 = TAG;
					args = new Object[1];
					args[0] = countryName;
				} catch (JSONException e) {
					String tag10 = TAG;
				}

				try {
					final String birthday = profile.getString("bdate");
					// A birthday that parseCalendar cannot read with this pattern leaves
					// vkBirthday unchanged; a parsed one is stored as epoch milliseconds.
					final Calendar bday = Calendars
							.parseCalendar(birthday, "dd.MM.yyyy");

					if (bday != null) {
						storage.put("vkBirthday",
								Long.toString(bday.getTimeInMillis()));
					}
				} catch (JSONException e) {
					String tag11 = TAG;
				}

				result = true;
			} catch (JSONException e) {
				String tag4 = TAG;
			}
		}

		return result;
	}

	/**
	 * Returns the name of the first entry in the response array, or null when the call returns
	 * null, the array is empty or the JSON lacks the expected keys.
	 */
	private String lookupCityName(String cityId) throws VkApiException {
		Bundle params = new Bundle();
		params.putString("cids", cityId);
		final String response = apiClient.call("places.getCityById", params);
		String name = null;

		if (response == null) {
			String tag = TAG;
		} else {
			try {

				final JSONObject jsonResult = new JSONObject(response);
				final JSONArray jsonArray = jsonResult.getJSONArray("response");

				if (jsonArray.length() != 0) {
					final JSONObject jsonObject = jsonArray.getJSONObject(0);
					name = jsonObject.getString("name");
				}
			} catch (JSONException e) {
				String tag = TAG;
			}
		}

		return name;
	}

	/**
	 * Mirrors lookupCityName with places.getCountryById.
	 */
	private String lookupCountryName(String countryId) throws VkApiException {
		Bundle params = new Bundle();
		params.putString("cids", countryId);
		final String response = apiClient.call("places.getCountryById", params);
		String name = null;

		if (response == null) {
			String tag = TAG;
		} else {
			try {
				final JSONObject jsonResult = new JSONObject(response);
				final JSONArray jsonArray = jsonResult.getJSONArray("response");

				if (jsonArray.length() != 0) {
					final JSONObject jsonObject = jsonArray.getJSONObject(0);
					name = jsonObject.getString("name");
				}
			} catch (JSONException e) {
				String tag = TAG;
			}
		}

		return name;
	}

	@Override
	public final Boolean publish(Post post, Activity activity) {
		// Codes used here: 0 success, -1 local failure, 5 invalid session (also given when the
		// client throws), other values are VK error codes. Only 5 triggers one retry after
		// loginWithCookies; a code still non-zero goes to reportError.
		int errorCode;
		Boolean published;

		if (post == null) {
			published = Boolean.valueOf(false);
		} else {
			// loadCredentials may return null, which is then set as the client's session.
			final ApiSession credentials = loadCredentials();
			errorCode = publishPost(activity, credentials, post);
			// Error 5: the session is no longer valid, retry after logging in with the saved cookies
			if (errorCode == 5) {
				final Boolean logged = loginWithCookies();

				if (logged.booleanValue()) {
					final ApiSession credentials2 = loadCredentials();
					errorCode = publishPost(activity, credentials2, post);
				}
			}

			if (errorCode != 0) {
				reportError(errorCode);
				published = Boolean.valueOf(false);
			} else {
				published = Boolean.valueOf(true);
			}
		}

		return published;
	}

	private int publishPost(Activity activity, ApiSession credentials, Post post) {
		int result;
		// TEXT posts only the message, LINK and VIDEO attach the post URL, IMAGE uploads first;
		// any other type returns -1 without a network call.
		switch (post.getType()) {
		case TEXT:
			String tag = TAG;
			result = postToWall(activity, credentials, post.getMessage(), null);
			break;

		case LINK:
		case VIDEO:
			tag = TAG;
			result = postToWall(activity, credentials, post.getMessage(), post.getUrl());
			break;

		case IMAGE:
			result = uploadPhotoPost(activity, credentials, post);
			break;

		default:
			tag = TAG;
			(new Object[1])[0] = post.getType();
			result = -1;
		}

		return result;
	}

	private int uploadPhotoPost(Activity activity, ApiSession session, Post post) {
		// Steps in order: get an upload URL, read the image bytes from post.getUrl(), POST them to
		// that URL, save the uploaded photo with photos.saveWallPhoto to get its id, then post to
		// the wall with that id attached. A failed step returns -1; VkException from
		// getUploadServer carries its own code, and VkApiException maps to 5 so publish retries.
		int errorCode = -1;
		String tag = TAG;
		// The session must be set before getUploadServer, which calls the API with it.
		apiClient.setSession(session);

		try {
			String uploadUrl = getUploadServer(activity);
			String tag2 = TAG;
			Object[] args = new Object[1];
			args[0] = uploadUrl;

			byte[] imageBytes;

			try {
				final String tag5 = TAG;
				final Object[] args6 = new Object[1];
				args6[0] = post.getUrl();
				imageBytes = FileUtils.readBytes(post.getUrl());

				if (imageBytes == null) {
					return errorCode;
				}

				String tag6 = TAG;
				args = new Object[1];
				args[0] = imageBytes.length;
			} catch (IOException e) {
				String tag3 = TAG;
				return errorCode;
			}

			final String uploadResponse = uploadFile(uploadUrl, imageBytes);
			tag2 = TAG;
			args = new Object[1];
			args[0] = uploadResponse;

			if (uploadResponse == null) {
				return errorCode;
			}

			final Bundle params = new Bundle();

			try {
				// The upload server's photo, hash and server fields are passed unchanged to
				// photos.saveWallPhoto.
				JSONObject uploadResult = new JSONObject(uploadResponse);
				params.putString("photo", uploadResult.getString("photo"));
				params.putString("hash", uploadResult.getString("hash"));
				params.putString("server", uploadResult.getString("server"));
			} catch (JSONException e) {
				String tag4 = TAG;
				return errorCode;
			}

			String saveResponse = apiClient.call("photos.saveWallPhoto", params);
			String tag7 = TAG;
			args = new Object[1];
			args[0] = saveResponse;
			String photoId;

			if (saveResponse == null) {
				return errorCode;
			}

			try {
				// The id of the first saved photo becomes the attachment of the wall post.
				photoId = new JSONObject(saveResponse).getJSONArray("response")
						.getJSONObject(0).getString("id");
				String tag8 = TAG;
				args = new Object[1];
				args[0] = photoId;
			} catch (JSONException e) {
				String tag9 = TAG;
				return errorCode;
			}

			errorCode = postToWall(activity, session, post.getMessage(), photoId);
		} catch (VkException e) {
			String tag10 = TAG;
			errorCode = e.getCode();
		} catch (VkApiException e) {
			String tag11 = TAG;
			errorCode = 5;
		}

		return errorCode;
	}

	private static String uploadFile(String url, byte[] data) {
		String response;
		// Sends the bytes as a multipart part named photo, labelled image/jpeg and image.jpg
		// whatever the real format. Any exception gives null, and the connection manager is shut
		// down in either case.
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		final HttpPost httpPost = new HttpPost(url);

		try {
			final MultipartEntity multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			final ByteArrayBody byteData = new ByteArrayBody(
					data, "image/jpeg", "image.jpg");
			multipartEntity.addPart("photo", byteData);
			httpPost.setEntity(multipartEntity);
			final HttpResponse httpResponse = httpClient.execute(httpPost);
			final HttpEntity entity = httpResponse.getEntity();
			final InputStream content = entity.getContent();
			response = readStream(content);
		} catch (Exception e) {
			String string = TAG;
			response = null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return response;
	}

	private static String readStream(InputStream inputStream) {
		// Reads the whole body line by line with the platform default charset, appending a newline
		// after each line, so a non-empty result ends in one; a read error returns what was read
		// so far.
		final InputStreamReader streamReader = new InputStreamReader(
				inputStream);
		final BufferedReader bufReader = new BufferedReader(streamReader);
		final StringBuilder stringBuilder = new StringBuilder();

		try {
			while (true) {
				String line;
				if ((line = bufReader.readLine()) != null) {
					stringBuilder.append(line + "\n");
				} else {
					break;
				}
			}
		} catch (IOException ignored) {

		}

		try {
			inputStream.close();
		} catch (IOException ignored) {

		}

		return stringBuilder.toString();
	}

	private String getUploadServer(Activity activity) throws VkException {
		// Every failure becomes a VkException: 5 when the client throws, -1 for a null response or
		// missing upload_url, or the code from handleApiError, which may first show a captcha.
		final Bundle params = new Bundle();
		String response;

		try {
			response = apiClient.call("photos.getWallUploadServer", params);
		} catch (VkApiException e) {
			String tag = TAG;
			throw new VkException(this, 5);
		}

		if (response == null) {
			throw new VkException(this, -1);
		}

		int errorCode = handleApiError(response, activity,
				"photos.getWallUploadServer", params);

		if (errorCode != 0) {
			throw new VkException(this, errorCode);
		}

		try {
			final JSONObject jsonObject = new JSONObject(response);
			final JSONObject result = jsonObject.getJSONObject("response");
			final String uploadUrl = result.getString("upload_url");
			return uploadUrl;
		} catch (JSONException e) {
			String str = TAG;
			throw new VkException(this, -1);
		}
	}

	private int postToWall(Activity activity, ApiSession session,
			String message, String attachId) {
		// An empty message or attachment is left out of the parameters. Returns 0 on success, -1
		// for a null response, 5 when the client throws, else the code from handleApiError.
		apiClient.setSession(session);
		int errorCode = 0;
		final Bundle params = new Bundle();

		if (!StringUtils.isEmpty(message)) {
			params.putString("message", message);
			String tag = TAG;
			Object[] args = new Object[1];
			args[0] = message;
		}

		if (!StringUtils.isEmpty(attachId)) {
			params.putString("attachment", attachId);
		}

		try {
			final String response = apiClient.call("wall.post", params);
			if (response == null) {
				String tag2 = TAG;
				errorCode = -1;
			} else {
				String tag3 = TAG;
				Object[] args = new Object[1];
				args[0] = "Response: ".concat(String.valueOf(response));

				errorCode = handleApiError(response, activity, "wall.post",
						params);
			}
		} catch (VkApiException e) {
			String tag4 = TAG;
			errorCode = 5;
		}

		return errorCode;
	}

	private int handleApiError(String result, Activity activity,
			String methodName, Bundle params) {
		// Returns 0 when the JSON has no error object, -1 when it cannot be parsed, and error_code
		// otherwise. For code 14 with an activity, the code is replaced by the one the captcha
		// dialog reports: null becomes -1 and a numeric string its value, e.g. "0" gives 0;
		// without an activity 14 is returned.
		int errorCode = 0;
		String errorMessage;
		String captchaSid;
		String captchaImage;

		try {
			final JSONObject jsonObject = new JSONObject(result);

			if (jsonObject.has("error")) {
				final JSONObject errorObject = jsonObject
						.getJSONObject("error");
				errorCode = errorObject.getInt("error_code");
				errorMessage = errorObject.getString("error_msg");
				String tag = TAG;
				final Object[] args = new Object[2];
				args[0] = errorCode;
				args[1] = errorMessage;

				// Error 14 asks for a captcha: show it on the UI thread and wait for the answer
				if (errorCode == 14) {
					captchaSid = errorObject.getString("captcha_sid");
					captchaImage = errorObject.getString("captcha_img");

					final CaptchaResult captchaResult = new CaptchaResult(this,
							(byte) 0);

					if (activity != null) {
						// Same count-then-wait handshake as login, so an answer that comes quickly
						// is not missed.
						final int seenCount;
						synchronized (lock) {
							seenCount = notifyCount;
						}
						activity.runOnUiThread(new CaptchaRunnable(this,
								activity, methodName, params, captchaImage,
								captchaSid, captchaResult));
						synchronized (lock) {
							try {
								while (notifyCount == seenCount) {
									lock.wait();
								}
							} catch (InterruptedException interruptedException) {
								Thread.currentThread().interrupt();
							}
						}

						if (captchaResult.errorCode == null) {
							errorCode = -1;
						} else {
							errorCode = Integer
									.valueOf(captchaResult.errorCode);
						}
					}
				}
			}
		} catch (JSONException jsonException) {
			String str = TAG;
			errorCode = -1;
		}

		return errorCode;
	}

	private void reportError(int errorCode) {
		final ErrorService errorService = (ErrorService) service
				.getService("errors");

		if (errorService != null) {
			// 7, 214 and 10007 show a permissions error and 5 a login error; other non-zero codes
			// show a no-internet message only when the network is actually unavailable. Nothing is
			// shown without an errors service.
			if ((errorCode == 7) || (errorCode == 214) || (errorCode == 10007)) {
				errorService.showError("vkpermissions");
			} else if (errorCode == 5) {
				errorService.showError("vklogin");
			} else if ((errorCode != 0) && (!StringUtils.isNetworkAvailable(service))) {
				errorService.showError("nointernet");
			}
		}
	}

	private JSONArray fetchFriends(ApiSession credentials) throws VkException {
		// Asks friends.get for the session's user with the listed fields. Null credentials and VK
		// error objects become VkException with 5 or the VK code; empty responses, parse failures
		// and responses with neither key all end as -1, because other exceptions are swallowed and
		// result stays null.
		if (credentials == null) {
			throw new VkException(this, 5, "null credentials");
		}
		apiClient.setSession(credentials);
		final Bundle params = new Bundle();
		params.putString("uid", credentials.getUserId());
		final String[] fields = { "uid", "first_name", "last_name", "bdate",
				"domain" };
		final String fieldsString = StringUtils.join(",", fields);
		params.putString("fields", fieldsString);
		JSONArray result = null;

		try {
			final String jsonResponse = apiClient.call("friends.get", params);
			final String tag = TAG;
			final Object[] args = new Object[1];
			args[0] = jsonResponse;

			if (TextUtils.isEmpty(jsonResponse)) {
				throw new VkException(this, -1, "Can't get friends list");
			}

			final JSONObject jsonResult = new JSONObject(jsonResponse);
			if (jsonResult.has("response")) {
				result = jsonResult.getJSONArray("response");
			} else if (jsonResult.has("error")) {
				final JSONObject jsonError = jsonResult.getJSONObject("error");
				final int errorCode = jsonError.getInt("error_code");
				final String errorMessage = jsonError.getString("error_msg");
				String tag2 = TAG;
				final Object[] errorArgs = new Object[2];
				errorArgs[0] = errorCode;
				errorArgs[1] = errorMessage;

				throw new VkException(this, errorCode,
						"Can't get friends list");
			}
		} catch (VkException e) {
			// Rethrown on its own so the catch-all below does not swallow the VK error code.
			throw e;
		} catch (Exception ignored) {
			String ss = TAG;
		}

		if (result == null) {
			throw new VkException(this, -1, "Can't get friends list");
		}

		return result;
	}

	@Override
	public final List getFriends() {
		// Returns null when loading failed and the error was already reported, otherwise the
		// parsed and filtered list, which may be empty.
		final ApiSession session = loadCredentials();
		JSONArray jsonFriends = loadFriends(session);
		final String tag = TAG;
		Object[] args = new Object[1];
		args[0] = jsonFriends;

		List friends = null;
		if (jsonFriends != null) {
			friends = parseFriends(jsonFriends);
			
			final String tag2 = TAG;
			args = new Object[1];
			args[0] = Integer.valueOf(friends.size());
		}

		return friends;
	}

	private JSONArray loadFriends(ApiSession session) {
		// Same single retry on code 5 as publish. A remaining error is logged as an event for
		// permission or login codes, passed to reportError, and turned into a null result.
		int errorCode = 0;
		JSONArray jsonFriends = null;

		try {
			jsonFriends = fetchFriends(session);
		} catch (VkException e) {
			String tag = TAG;
			errorCode = e.getCode();
		}

		if (errorCode == 5) {
			final Boolean logged = loginWithCookies();

			if (logged.booleanValue()) {
				final ApiSession session2 = loadCredentials();
				try {
					jsonFriends = fetchFriends(session2);
					errorCode = 0;
				} catch (VkException e) {
					String str = TAG;
					errorCode = e.getCode();
				}

			}
		}

		if ((errorCode != 0)) {
			final ErrorService errorService = (ErrorService) service
					.getService("errors");

			if (errorService == null) {
				String tag = TAG;
			} else {
				String tag2 = TAG;
				Object[] args = new Object[1];
				args[0] = errorCode;

				if (errorCode == 7 || errorCode == 214 || errorCode == 10007) {
					errorService.logEvent("events", "vkpermissions");
				} else if (errorCode == 5) {
					errorService.logEvent("events", "vklogin");
				}
			}

			reportError(errorCode);
			jsonFriends = null;
		}

		return jsonFriends;
	}

	private List parseFriends(JSONArray friends) {
		// Keeps entries that have bdate and uid, whose date parses as dd.MM.yyyy or dd.MM and
		// whose uid is non-empty. A JSON error in one entry, such as a missing first_name or
		// domain, skips only that entry. Each kept Person must also pass getFriendFilter.
		List result = new LinkedList();
		final int count = friends.length();
		final FriendFilter namePredicate = getFriendFilter();

		for (int i = 0; i < count; ++i) {
			try {
				final JSONObject jsonFriend = friends.getJSONObject(i);

				if ((jsonFriend.has("bdate")) && (jsonFriend.has("uid"))) {
					final String dateOfBirth = jsonFriend.getString("bdate");
					final Date dob = Calendars
							.parseDate(dateOfBirth, "dd.MM.yyyy", "dd.MM");
					final String name = String.format("%s %s", new Object[] {
							jsonFriend.getString("first_name"),
							jsonFriend.getString("last_name") });
					final String id = jsonFriend.getString("uid");

					if ((dob != null) && (!TextUtils.isEmpty(id))) {
						final Person friend = Person.create(id,
								"vkontakte", name, dob);
						friend.setFromNetwork(true);
						String url = String.format("http://vkontakte.ru/%s",
								jsonFriend.getString("domain"));
						friend.setUrl(url);
						String tag = TAG;
						final Object[] args = new Object[2];
						args[0] = friend.getName();
						args[1] = friend.getBirthday();

						if (namePredicate.accept(friend)) {
							result.add(friend);
						}
					}
				}
			} catch (JSONException e) {
				String tag = TAG;
			}
		}

		return result;
	}

	@Override
	public final Integer getNetworkId() {
		return 280;
	}

	@Override
	public final String getUserId() {
		return storage.get("vkUserId");
	}

	@Override
	public final void updateProfile(UserProfile profile) {
		// The argument must be non-null; only a non-null name is copied, both to the shared
		// profile and to storage, and other fields are ignored.
		if (profile.getName() != null) {
			this.profile.setName(profile.getName());
			storage.put("vkName", profile.getName());
		}

	}
}
