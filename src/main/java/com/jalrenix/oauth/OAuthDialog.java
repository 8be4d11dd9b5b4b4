package com.jalrenix.oauth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrenix.voice.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Signs in to a network's authorization page: the e-mail and password typed here are posted
 * with the request's parameters, and the token comes back in the redirect the page answers with
 * (query or fragment). Wrong credentials keep the dialog open with its error text; a network
 * failure ends it with onError, Cancel or Back with onCancel.
 */
public final class OAuthDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {
	private final String authorizeUrl;
	private final Map params;
	private final OAuthListener listener;
	private final Button loginButton;
	private final Button cancelButton;
	private final EditText emailEdit;
	private final EditText passwordEdit;
	private final TextView errorText;
	/** Set by the first outcome told to the listener; a later one is dropped. */
	private boolean ended;

	public OAuthDialog(Context context, String authorizeUrl, Map params, OAuthListener listener) {
		super(context);
		this.authorizeUrl = authorizeUrl;
		this.params = params;
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_dialog);
		loginButton = (Button) findViewById(R.id.login);
		cancelButton = (Button) findViewById(R.id.cancel);
		emailEdit = (EditText) findViewById(R.id.account_edittext_email);
		passwordEdit = (EditText) findViewById(R.id.account_edittext_password);
		errorText = (TextView) findViewById(R.id.auth_error_msg);
		loginButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setOnCancelListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == cancelButton) {
			cancel();
			return;
		}
		loginButton.setEnabled(false);
		errorText.setVisibility(View.INVISIBLE);
		final Map form = new HashMap(params);
		form.put("email", emailEdit.getText().toString());
		form.put("password", passwordEdit.getText().toString());
		new Thread(new Runnable() {
			@Override
			public void run() {
				authorize(form);
			}
		}).start();
	}

	/** Cancel, Back or a touch outside decide at once: a request still running is then not told. */
	@Override
	public void cancel() {
		if (end()) {
			super.cancel();
		} else {
			dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		}).start();
	}

	private void authorize(Map form) {
		Map answer = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(authorizeUrl).openConnection();
			connection.setInstanceFollowRedirects(false);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try {
				OutputStream out = connection.getOutputStream();
				out.write(encode(form).getBytes("UTF-8"));
				out.close();
			} catch (IOException e) {
				connection.disconnect();
				throw e;
			}
			String location = connection.getHeaderField("Location");
			connection.disconnect();
			if (location != null) {
				answer = parseParams(location.replace('#', '&').replaceFirst("^[^?&]*[?&]", ""));
			}
		} catch (IOException e) {
			if (end()) {
				dismissLater();
				listener.onError(-1, e);
			}
			return;
		}
		if (answer == null || answer.containsKey("error")) {
			loginButton.post(new Runnable() {
				@Override
				public void run() {
					errorText.setVisibility(View.VISIBLE);
					loginButton.setEnabled(true);
				}
			});
			return;
		}
		if (!end()) {
			return;
		}
		dismissLater();
		listener.onTokenReceived(new OAuthToken(answer));
	}

	private synchronized boolean end() {
		boolean first = !ended;
		ended = true;
		return first;
	}

	private void dismissLater() {
		loginButton.post(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	/** "a=1&b=2" as a map, values URL-decoded. */
	public static Map parseParams(String text) {
		Map result = new HashMap();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (IOException e) {
					// UTF-8 is always there
				}
			}
		}
		return result;
	}

	/** The map as "a=1&b=2", URL-encoded. */
	public static String encode(Map values) {
		StringBuilder result = new StringBuilder();
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (result.length() > 0) {
				result.append('&');
			}
			try {
				result.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (IOException e) {
				// UTF-8 is always there
			}
		}
		return result.toString();
	}

	/** The body of the answer (of an error too), as UTF-8 text; the connection is closed. */
	public static String readBody(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
		}
		connection.disconnect();
		return body.toString("UTF-8");
	}
}
