package com.jalrenix.app.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;
import com.google.android.a.a.j;
import com.jalrenix.app.util.AppConfig;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Asks the Play Store's licensing service whether this install is licensed and reports the
 * outcome to the callback: a(LICENSED), b(NOT_LICENSED or RETRY), or c(error code). A licensed
 * answer counts only when its data is signed with the app's licence key (AppConfig "LICENSE_KEY",
 * an X.509 RSA public key in Base64) and carries this check's nonce and package; any other answer
 * is NOT_LICENSED. An unreachable service means RETRY.
 */
public final class LicenseChecker implements ServiceConnection {
	public static final int LICENSED = 0x0100;
	public static final int NOT_LICENSED = 0x0231;
	public static final int RETRY = 0x0123;

	// answers of the licensing service
	private static final int RESPONSE_LICENSED = 0x0;
	private static final int RESPONSE_NOT_LICENSED = 0x1;
	private static final int RESPONSE_LICENSED_OLD_KEY = 0x2;
	private static final int RESPONSE_NOT_MARKET_MANAGED = 0x3;
	private static final int RESPONSE_SERVER_FAILURE = 0x4;
	private static final int RESPONSE_OVER_QUOTA = 0x5;
	private static final int RESPONSE_CONTACTING_SERVER = 0x101;
	private static final int RESPONSE_INVALID_PACKAGE_NAME = 0x102;
	private static final int RESPONSE_NON_MATCHING_UID = 0x103;

	// error codes given to the callback's c(int)
	private static final int ERROR_INVALID_PACKAGE_NAME = 1;
	private static final int ERROR_NON_MATCHING_UID = 2;
	private static final int ERROR_NOT_MARKET_MANAGED = 3;

	private final Context context;
	private final j callback;
	private final int nonce = new SecureRandom().nextInt();
	private boolean bound;

	public LicenseChecker(Context context, j callback) {
		this.context = context;
		this.callback = callback;
	}

	public final void start() {
		Intent intent = new Intent("com.android.vending.licensing.ILicensingService");
		intent.setPackage("com.android.vending");
		try {
			bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} catch (RuntimeException e) {
			bound = false;
		}
		if (!bound) {
			callback.b(RETRY);
		}
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		ILicensingService service = ILicensingService.Stub.asInterface(binder);
		try {
			if (service == null) {
				throw new IllegalStateException("no licensing service");
			}
			service.checkLicense(nonce, context.getPackageName(), new ResultListener());
		} catch (Exception e) {
			// still bound: the check never reached the service
			if (bound) {
				finish();
				callback.b(RETRY);
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

	private synchronized void finish() {
		if (bound) {
			bound = false;
			context.unbindService(this);
		}
	}

	final void handleResponse(int responseCode, String signedData, String signature) {
		finish();
		switch (responseCode) {
			case RESPONSE_LICENSED:
			case RESPONSE_LICENSED_OLD_KEY:
				if (isSigned(responseCode, signedData, signature)) {
					callback.a(LICENSED);
				} else {
					callback.b(NOT_LICENSED);
				}
				break;
			case RESPONSE_CONTACTING_SERVER:
			case RESPONSE_SERVER_FAILURE:
			case RESPONSE_OVER_QUOTA:
				callback.b(RETRY);
				break;
			case RESPONSE_INVALID_PACKAGE_NAME:
				callback.c(ERROR_INVALID_PACKAGE_NAME);
				break;
			case RESPONSE_NON_MATCHING_UID:
				callback.c(ERROR_NON_MATCHING_UID);
				break;
			case RESPONSE_NOT_MARKET_MANAGED:
				callback.c(ERROR_NOT_MARKET_MANAGED);
				break;
			case RESPONSE_NOT_LICENSED:
			default:
				callback.b(NOT_LICENSED);
				break;
		}
	}

	/**
	 * signedData is "responseCode|nonce|packageName|versionCode|userId|timestamp", signed with
	 * SHA1withRSA by the holder of the licence key.
	 */
	private boolean isSigned(int responseCode, String signedData, String signature) {
		String key = AppConfig.getInstance(context).getString("LICENSE_KEY", null);
		if (key == null || signedData == null || signature == null) {
			return false;
		}
		try {
			PublicKey publicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(publicKey);
			verifier.update(signedData.getBytes("UTF-8"));
			if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
				return false;
			}
			String[] fields = signedData.split("\\|");
			return fields.length >= 3 && Integer.parseInt(fields[0]) == responseCode
					&& Integer.parseInt(fields[1]) == nonce && context.getPackageName().equals(fields[2]);
		} catch (Exception e) {
			return false;
		}
	}

	private final class ResultListener extends ILicenseResultListener.Stub {
		@Override
		public void verifyLicense(int responseCode, String signedData, String signature) {
			handleResponse(responseCode, signedData, signature);
		}
	}
}
