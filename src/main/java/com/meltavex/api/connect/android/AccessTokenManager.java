package com.meltavex.api.connect.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Keeps the Renren access token and when it expires (0 = never), in the shared preferences
 * "renren_sdk_config" when made with a context, in memory when rebuilt from a parcel.
 */
public final class AccessTokenManager implements Parcelable {
	public static final Parcelable.Creator CREATOR = new c_2();
	private final SharedPreferences prefs;
	private String accessToken;
	private long expireTime;

	public AccessTokenManager(Context context) {
		prefs = context.getSharedPreferences("renren_sdk_config", Context.MODE_PRIVATE);
		accessToken = prefs.getString("access_token", null);
		expireTime = prefs.getLong("expire_time", 0);
	}

	public AccessTokenManager(Parcel parcel) {
		prefs = null;
		accessToken = parcel.readString();
		expireTime = parcel.readLong();
	}

	public synchronized void store(String token, long expiresInSeconds) {
		accessToken = token;
		expireTime = expiresInSeconds > 0 ? System.currentTimeMillis() + expiresInSeconds * 1000L : 0;
		if (prefs != null) {
			prefs.edit().putString("access_token", accessToken).putLong("expire_time", expireTime).apply();
		}
	}

	public synchronized void clear() {
		store(null, 0);
	}

	/** The token while it has not expired, else null. */
	public synchronized String getAccessToken() {
		if (TextUtils.isEmpty(accessToken) || (expireTime > 0 && expireTime < System.currentTimeMillis())) {
			return null;
		}
		return accessToken;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(accessToken);
		parcel.writeLong(expireTime);
	}
}
