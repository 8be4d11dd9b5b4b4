/*
 * Runs a license check when the service starts and turns the outcome into notifications, a stored
 * deny flag and a scheduled timeout. Once is_license_dont_allow is stored, later starts show the
 * failure without checking again. A RETRY result stores is_retry_check_license, which lets one
 * later checkRetryAccess call start a new check and clear the flag. processDebugResult,
 * denyLicense and retryLicenseCheck are package-visible rather than private, so other classes in
 * this package can call them.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Context;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.licensing.LicenseChecker;
import com.jalrenix.app.licensing.LicenseNotifier;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.voice.R;

public class VerifierService extends BaseService implements ServiceCallbacks {

	public static final String TAG = VerifierService.class.getSimpleName();

	public VerifierService(MAssistantService s) {
		super(s);
	}

	final void processDebugResult(String result) {
		// LICENSE, RETRY and ERROR match ignoring case, while NOT_LICENSE matches only in that
		// exact case; any other string does nothing. ERROR sends error code 3 before denying.
		if (result.equalsIgnoreCase("LICENSE")) {
			LicenseNotifier.notifyLicensed(this.assistantService);
		} else if (result.equals("NOT_LICENSE")) {
			denyLicense();
		} else if (result.equalsIgnoreCase("RETRY")) {
			retryLicenseCheck();
		} else if (result.equalsIgnoreCase("ERROR")) {
			LicenseNotifier.notifyError(this.assistantService, 3);
			denyLicense();
		}
	}

	/**
	 * @see com.jalrenix.app.service.BaseService#onStart()
	 */
	@Override
	public final void onStart() {
		// A stored denial persists, so the toast, blocked notice and timeout repeat without
		// contacting the checker.
		if (PreferenceStore.getInstance(context).getBoolean("is_license_dont_allow", false)) {
			showLicenseToast(R.string.toast_fail_licensing);
			LicenseNotifier.notifyLicenseBlocked(this.assistantService);
            this.assistantService.scheduleTimeout();
		} else {
			checkLicense();
		}
	}

	/**
	 * @see com.jalrenix.app.service.BaseService#onStop()
	 */
	@Override
	public final void onStop() {
		super.onStop();
	}

	/**
	 * @see com.jalrenix.app.service.BaseService#getName()
	 */
	@Override
	public final String getName() {
		return "verifier";
	}

	@Override
	public final Object invokeMethod(Activity activity, String methodName, Object arg) {
		Object out;
		// Returns whether a retry was allowed. The flag is cleared before the new check starts, so
		// each RETRY result permits one restart.
		if ("checkRetryAccess".equals(methodName)) {
			PreferenceStore ps = PreferenceStore.getInstance(this.context);
			boolean allowRetry = ps.getBoolean("is_retry_check_license", false);
			if (allowRetry) {
				ps.put("is_retry_check_license", Boolean.valueOf(false));
				checkLicense();
			}
			out = allowRetry;
		} else {
			out = super.invokeMethod(activity, methodName, arg);
		}
		return out;
	}

	/**
	 * @see com.jalrenix.app.service.BaseService#getVariable(java.lang.String)
	 */
	@Override
	public final Object getVariable(String varName) {
		Object out;
		out = super.getVariable(varName);

		return out;
	}

	/**
	 * @see com.jalrenix.app.service.BaseService#setVariable(java.lang.String, java.lang.Object)
	 */
	@Override
	public final void setVariable(String varName, Object value) {
		super.setVariable(varName, value);
	}

	/**
	 * @see com.jalrenix.app.service.BaseService#formatValue(java.lang.String, java.lang.Object)
	 */
	@Override
	public final String formatValue(String format, Object input) {
		// Ignores the format and input: the result is an empty string while assistantService is
		// set, and null otherwise.
		String formatted = "";
		if (this.assistantService == null) {
			formatted = null;
		}
		return formatted;
	}

	private void checkLicense() {
		// A new checker and callback are created for every check.
		LicenseChecker checker = new LicenseChecker(
				this.assistantService, new LicenseCallback(this, (byte) 0));
		checker.start();
	}

	final void denyLicense() {
		showLicenseToast(R.string.toast_fail_licensing);
		PreferenceStore ps = PreferenceStore.getInstance((Context) this.assistantService);
		// Persisted so that onStart skips the check on later starts.
		ps.put("is_license_dont_allow", Boolean.valueOf(true));
		LicenseNotifier.notifyDenied(this.assistantService);
        this.assistantService.scheduleTimeout();
	}

	final void retryLicenseCheck() {
		PreferenceStore ps = PreferenceStore.getInstance(this.context);
		ps.put("is_retry_check_license", Boolean.valueOf(true));
		LicenseNotifier.notifyRetry(this.assistantService);
	}

	private void showLicenseToast(int strId) {
	    // Posted to the main handler, so the toast is requested from the main thread whichever
	    // thread reports the result.
	    this.assistantService.getMainHandler().post(new ToastRunnable(this, strId));
    }
}
