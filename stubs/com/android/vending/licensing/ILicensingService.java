// Interface of the Play Store's licensing service (its AIDL, written out as the AIDL tool does), which
// the app binds with the action "com.android.vending.licensing.ILicensingService". The service itself
// is the Play Store's; here its stand-in is LicensingServerStandIn.
package com.android.vending.licensing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILicensingService extends IInterface {

	void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException;

	abstract class Stub extends Binder implements ILicensingService {
		private static final String DESCRIPTOR = "com.android.vending.licensing.ILicensingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ILicensingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof ILicensingService ? (ILicensingService) local : new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == FIRST_CALL_TRANSACTION) {
				data.enforceInterface(DESCRIPTOR);
				checkLicense(data.readLong(), data.readString(),
						ILicenseResultListener.Stub.asInterface(data.readStrongBinder()));
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static final class Proxy implements ILicensingService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(nonce);
					data.writeString(packageName);
					data.writeStrongBinder(listener != null ? listener.asBinder() : null);
					remote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}
}
