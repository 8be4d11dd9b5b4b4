package com.jalrenix.oauth;

import java.util.Map;

/**
 * What the sign-in server sent back in its redirect: an OAuth 2 access token (access_token,
 * expires_in, user_id) or an authorized OAuth 1 request token (oauth_token, oauth_verifier).
 */
public final class OAuthToken {
	private final Map params;

	public OAuthToken(Map params) {
		this.params = params;
	}

	public String getToken() {
		String token = getParameter("oauth_token");
		return token != null ? token : getParameter("access_token");
	}

	public String getVerifier() {
		return getParameter("oauth_verifier");
	}

	public String getParameter(String name) {
		return (String) params.get(name);
	}
}
