package com.jalrenix.app.service.vkontakte;

/**
 * Told how a social network login ended.
 */
public interface LoginListener {
	void onSuccess();

	void onFailure();
}
