/*
 * Receives the outcome of an OAuth login for a TwitterAccount. A received token is saved and, when
 * saving succeeds, written to the preference store along with the account's credentials. Success,
 * cancel and error each end in TwitterAccount.notifyWaiters, so a thread blocked on the login
 * wakes up and can read mLoggedIn.
 */
package com.jalrenix.app.service.vkontakte;

import com.jalrenix.oauth.OAuthToken;
import com.jalrenix.oauth.OAuthListener;
import com.jalrenix.app.statemachine.PreferenceStore;

final class OAuthLoginCallback implements OAuthListener {

	private TwitterAccount account;
	boolean mLoggedIn;

	private OAuthLoginCallback(final TwitterAccount service) {
		account = service;
		mLoggedIn = false;
	}

	OAuthLoginCallback(final TwitterAccount service, byte initializer) {
		this(service);
	}

	@Override
	public final void onTokenReceived(OAuthToken token) {
		final boolean saved = TwitterAccount.saveToken(account, token);
		(new Object[1])[0] = Boolean.valueOf(saved);

		if (saved) {
			final PreferenceStore storage = PreferenceStore.getInstance(account.service);
			storage.put("twitter_token", token.getToken());
			storage.put("twitter_verifier", token.getVerifier());
			// The user id is whatever the store already holds, while the token is read back just
			// after being put.
			account.saveCredentials(storage.get("twitter_user_id"),
					storage.get("twitter_token"));
			mLoggedIn = true;
		}

		TwitterAccount.notifyWaiters(account);
	}

	@Override
	public final void onCancel() {
		resetState();
	}

	@Override
	public final void onError(int errorCode, Throwable exception) {
		String.format("onError: error code %d and exception: ",
				new Object[] { Integer.valueOf(errorCode) });
		resetState();
	}

	/**
	 * Cancel and error share this path; the flag is cleared before notifying so a woken waiter
	 * sees a failed login.
	 */
	private void resetState() {
		mLoggedIn = false;
		TwitterAccount.notifyWaiters(account);
	}
}
