package com.jalrenix.social;

/**
 * A user signed in to a social API: the user's id (the viewer), the access (auth) token, and the
 * session key with its secret that sign calls made in the user's name.
 */
public final class Session {
	private final String uid;
	private final String authToken;
	private final String sessionKey;
	private final String sessionSecretKey;

	public Session(String uid, String authToken, String sessionKey, String sessionSecretKey) {
		this.uid = uid;
		this.authToken = authToken;
		this.sessionKey = sessionKey;
		this.sessionSecretKey = sessionSecretKey;
	}

	public String getUid() {
		return uid;
	}

	public String getViewerId() {
		return uid;
	}

	public String getAccessToken() {
		return authToken;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getSessionSecretKey() {
		return sessionSecretKey;
	}
}
