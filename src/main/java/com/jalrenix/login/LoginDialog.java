/*
 * Collects an email and password in an untitled dialog. Login disables its button and runs a
 * LoginTask in the background, which calls ApiClient.authenticate and reports the Session or the
 * failure to the LoginListener; cancel reports onCancel and closes the dialog. As its own dismiss
 * listener, the dialog forwards each dismissal to listener.onDismiss, and LoginTask reads its
 * package-private fields directly.
 */
package com.jalrenix.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Dialogue for user authentication with email and password.
 */
public final class LoginDialog extends Dialog implements android.content.DialogInterface.OnDismissListener, View.OnClickListener
{
	/***http api*/
	ApiClient api;
	
	LoginListener listener;
	
	Button loginButton;/**login button*/
	
	private Button cancelButton;/**cancel button*/
	
	
	private EditText emailEdit;/**< area for email entering */
	
	private EditText passwordEdit;/**< area for password entering */

	TextView errorText;/**authontication failed text*/
	
	/**
	 * Constructor.
	 * 
	 * @param context Context.
	 * @param listener Listener notified about login events.
	 */
	public LoginDialog(final Context context, final LoginListener listener)
	{
		super(context);
		
		setOnDismissListener(this);
		
			// Window features must be requested before setContentView, so this call stays ahead of
			// it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		
			api = new ApiClient();
		
		this.listener = listener;
		
		setContentView(LayoutRes.login_dialog);
		loginButton = (Button) findViewById(IdRes.login);
		loginButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(IdRes.cancel);
		cancelButton.setOnClickListener(this);
		
		emailEdit = (EditText) findViewById(IdRes.account_edittext_email);
		
		passwordEdit = (EditText) findViewById(IdRes.account_edittext_password);
		
		errorText = (TextView) findViewById(IdRes.auth_error_msg);
	}

	@Override
	public final void onClick(final View v)
	{
		if(v == loginButton)///< log in button pressed
		{
			final String email = emailEdit.getText().toString();
			final String password = passwordEdit.getText().toString();
			// Prevents a second concurrent login; LoginTask re-enables the button only on failure,
			// because on success the dialog is dismissed.
			loginButton.setEnabled(false);
			
			LoginTask loginTask = new LoginTask(this);
		
			// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
			// keeps this login from waiting behind other tasks.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{email, password});
			else
				loginTask.execute(new String[]{email, password});
		}
		else if(v == cancelButton)
		{
			// Runs before dismiss, so the listener gets onCancel first and then onDismiss.
			listener.onCancel();
			dismiss();
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		listener.onDismiss();
	}
}
