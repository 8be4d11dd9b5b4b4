package com.jalrenix.login;

import android.os.AsyncTask;
import android.view.View;

import com.jalrenix.social.Session;

/**
 * Task which implements user authentication(user log in).
 */
final class LoginTask extends AsyncTask
{
	private LoginDialog dialog = null;
	
	LoginTask(final LoginDialog dialog)
	{
		this.dialog = dialog;
	}
	/**
	 * Here authentication is taking place.
	 */
	@Override
	protected final Object doInBackground(final Object... params)
	{
		// The String[] passed to execute arrives as this varargs array itself, so the cast holds:
		// email first, then password.
		final String[] param_s = (String[]) params;
		return dialog.api.authenticate(param_s[0], param_s[1]);
	}
	
	/**
	 * Here results are processed.
	 */
	@Override
	protected final void onPostExecute(final Object obj)
	{
		final Session session = (Session) obj;
		super.onPostExecute(session);
		
		// The dialog was cancelled or dismissed while the request was running.
		if(!dialog.isShowing())
		{
			return ;
		}
		
		// Null means a failed login; the dialog stays open for a retry.
		if(session == null)
		{
			dialog.errorText.setVisibility(View.VISIBLE);
			dialog.listener.onError();
			dialog.loginButton.setEnabled(true);
			return ;
		}
		
		dialog.listener.onSuccess(session);
		dialog.dismiss();
	}
}
