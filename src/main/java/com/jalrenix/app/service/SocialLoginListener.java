package com.jalrenix.app.service;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.service.vkontakte.LoginListener;

/**
 * Told by each network how a login through SocialNetworkService ended. A login fills the
 * profile with the personal data the networks now give; a failed one while offline says so.
 */
final class SocialLoginListener implements LoginListener {
	private final SocialNetworkService socialService;

	SocialLoginListener(SocialNetworkService socialService) {
		this.socialService = socialService;
	}

	@Override
	public void onSuccess() {
		socialService.invokeAction(null, "getPersonalData", null);
	}

	@Override
	public void onFailure() {
		if (!StringUtils.isNetworkAvailable(socialService.context)) {
			ErrorService errorService = (ErrorService) socialService.service.getService("errors");
			if (errorService != null) {
				errorService.showError("nointernet");
			}
		}
	}
}
