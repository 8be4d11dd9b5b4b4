/*
 * The constructor shows the first image at once, fetching it on its own thread. Accept puts the
 * sid and typed key into the refused call's parameters and runs retry on a worker thread, which
 * either resets the view for a further captcha or reports a code and dismisses. Cancel and retry
 * both report through finish, so the result is set only once.
 */
package com.jalrenix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenix.app.service.vkontakte.CaptchaResult;
import com.jalrenix.vkapi.VkApiClient;
import com.jalrenix.vkapi.VkApiException;
import com.jalrenix.voice.R;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the captcha VK asked for and repeats the refused call with the typed answer. A wrong
 * answer brings the next captcha; the result gets the repeated call's error code ("0" when it
 * went through), or null when the user cancels or VK cannot be reached.
 */
public final class CaptchaDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {
	private final VkApiClient client;
	private final String apiMethod;
	private final Bundle apiParams;
	private final CaptchaResult result;
	private final ImageView image;
	private final EditText edit;
	private final Button acceptButton;
	private final Button cancelButton;
	private final TextView invalidLabel;
	/**
	 * Replaced on the worker thread when VK answers with a further captcha, so the next Accept
	 * sends the new sid.
	 */
	private String captchaSid;
	/**
	 * Set by the first finish call; a later report, such as a retry ending after a cancel, is
	 * dropped.
	 */
	private boolean answered;

	public CaptchaDialog(Activity activity, VkApiClient client, String apiMethod, Bundle apiParams,
			String captchaImageUrl, String captchaSid, CaptchaResult result) {
		super(activity);
		this.client = client;
		this.apiMethod = apiMethod;
		this.apiParams = apiParams;
		this.captchaSid = captchaSid;
		this.result = result;
		setTitle(R.string.captcha_dialog_title);
		setContentView(R.layout.captcha_dialog);
		image = (ImageView) findViewById(R.id.captcha_image);
		edit = (EditText) findViewById(R.id.captcha_edit);
		acceptButton = (Button) findViewById(R.id.captcha_accept_button);
		cancelButton = (Button) findViewById(R.id.captcha_cancel_button);
		invalidLabel = (TextView) findViewById(R.id.captcha_invalid_label);
		acceptButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setOnCancelListener(this);
		loadImage(captchaImageUrl);
	}

	/**
	 * The stream is read off the main thread and the bitmap is set through image.post; on any
	 * failure the bitmap stays null, which clears the image.
	 */
	private void loadImage(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					// the field stays empty; the user may cancel
				}
				final Bitmap loaded = bitmap;
				image.post(new Runnable() {
					@Override
					public void run() {
						image.setImageBitmap(loaded);
					}
				});
			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		if (view == cancelButton) {
			cancel();
			return;
		}
		// Stays disabled until VK answers, so one Accept runs one call; a further captcha enables
		// it again.
		acceptButton.setEnabled(false);
		final String key = edit.getText().toString();
		// These go into the caller's bundle, so the repeated call carries the same parameters plus
		// the answer.
		apiParams.putString("captcha_sid", captchaSid);
		apiParams.putString("captcha_key", key);
		new Thread(new Runnable() {
			@Override
			public void run() {
				retry();
			}
		}).start();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish(null);
	}

	private void retry() {
		String code = null;
		try {
			String response = client.call(apiMethod, apiParams);
			JSONObject answer = new JSONObject(response);
			JSONObject error = answer.optJSONObject("error");
			if (error == null) {
				code = "0";
			} else if (error.getInt("error_code") == 14) {
				captchaSid = error.getString("captcha_sid");
				final String nextImage = error.getString("captcha_img");
				image.post(new Runnable() {
					@Override
					public void run() {
						invalidLabel.setVisibility(View.VISIBLE);
						edit.setText("");
						acceptButton.setEnabled(true);
						loadImage(nextImage);
					}
				});
				return;
			} else {
				code = String.valueOf(error.getInt("error_code"));
			}
		} catch (VkApiException e) {
			// VK could not be reached: reported like a cancel, as null.
			code = null;
		} catch (JSONException e) {
			// A response that is not the expected JSON reports -1.
			code = "-1";
		}
		finish(code);
		// retry runs on a worker thread, so the dismiss goes to the main thread through the view.
		image.post(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	/**
	 * Synchronized because onCancel calls this on the main thread while retry calls it from its
	 * worker.
	 */
	private synchronized void finish(String code) {
		if (!answered) {
			answered = true;
			result.setResult(code);
		}
	}
}
