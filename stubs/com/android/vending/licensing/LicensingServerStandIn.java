// Stand-in for the Play Store's licensing server: it answers every check NOT_LICENSED (response
// code 1), unsigned. The host binds it for the action "com.android.vending.licensing.ILicensingService"
// (e.g. Robolectric's ShadowApplication.setComponentNameAndServiceForBindServiceForIntent).
package com.android.vending.licensing;

import android.os.RemoteException;

public final class LicensingServerStandIn extends ILicensingService.Stub {
	public static final String ACTION = "com.android.vending.licensing.ILicensingService";
	private static final int NOT_LICENSED = 1;

	@Override
	public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException {
		listener.verifyLicense(NOT_LICENSED, null, null);
	}
}
