// Callback interface of the Play Store's licensing service (its AIDL, written out as the AIDL tool
// does); the app implements it to receive the answer (see ILicensingService).
package com.android.vending.licensing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILicenseResultListener extends IInterface {

	void verifyLicense(int responseCode, String signedData, String signature) throws RemoteException;

	abstract class Stub extends Binder implements ILicenseResultListener {
		private static final String DESCRIPTOR = "com.android.vending.licensing.ILicenseResultListener";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ILicenseResultListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof ILicenseResultListener ? (ILicenseResultListener) local : new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == FIRST_CALL_TRANSACTION) {
				data.enforceInterface(DESCRIPTOR);
				verifyLicense(data.readInt(), data.readString(), data.readString());
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static final class Proxy implements ILicenseResultListener {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void verifyLicense(int responseCode, String signedData, String signature) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(responseCode);
					data.writeString(signedData);
					data.writeString(signature);
					remote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}
}
