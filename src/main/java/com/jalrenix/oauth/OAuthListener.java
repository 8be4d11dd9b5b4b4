package com.jalrenix.oauth;

/**
 * Told how a sign-in ended. Called off the main thread.
 */
public interface OAuthListener {
	void onTokenReceived(OAuthToken token);

	void onCancel();

	void onError(int errorCode, Throwable exception);
}
