package com.jalrenix.login;

import com.jalrenix.social.Session;

/**
 * Listener for login dialog events.
 */
public interface LoginListener
{
	/**
	 * Called when a login has succeeded.
	 */
	void onSuccess(Session session);
	
	/**
	 * Called when the dialog have been cancelled by the user.
	 */
	void onCancel();
	
	/**
	 * Called when authentication failed.
	 */
	void onError();
	
	/**
	 * Called when the dialog has been dismissed.
	 */
	void onDismiss();
}
