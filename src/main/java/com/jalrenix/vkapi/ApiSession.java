package com.jalrenix.vkapi;

/**
 * A signed-in VK user: id, access token and how long the token lasts in milliseconds (0 = no
 * limit).
 */
public final class ApiSession {
	private final String userId;
	private final String token;
	private final long expires;

	public ApiSession(String userId, String token, long expires) {
		this.userId = userId;
		this.token = token;
		this.expires = expires;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public long getExpires() {
		return expires;
	}
}
