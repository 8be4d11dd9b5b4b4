package com.jalrenix.app.service.vkontakte;

import com.jalrenix.oauth.OAuthListener;
import com.jalrenix.oauth.OAuthToken;
import com.jalrenix.vkapi.ApiSession;
import com.jalrenix.vkapi.VkApiException;

/**
 * The outcome of VkontakteService.login. A token stores the session and reads the profile; every
 * outcome then wakes the waiting login.
 */
final class LoginResult implements OAuthListener {
	private final VkontakteService service;
	boolean success;

	LoginResult(VkontakteService service, byte unused) {
		this.service = service;
	}

	@Override
	public void onTokenReceived(OAuthToken token) {
		String userId = token.getParameter("user_id");
		if (token.getToken() != null && userId != null) {
			ApiSession session = new ApiSession(userId, token.getToken(),
					BaseSocialService.toLong(token.getParameter("expires_in")) * 1000L);
			service.apiClient.setSession(session);
			VkontakteService.storeSession(service, session);
			try {
				service.fetchProfile();
			} catch (VkApiException e) {
				// the profile is read again on the next login
			}
			success = true;
		}
		VkontakteService.notifyLock(service);
	}

	@Override
	public void onCancel() {
		success = false;
		VkontakteService.notifyLock(service);
	}

	@Override
	public void onError(int errorCode, Throwable exception) {
		success = false;
		VkontakteService.notifyLock(service);
	}
}
