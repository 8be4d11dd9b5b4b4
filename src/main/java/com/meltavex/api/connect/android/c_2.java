/*
 * A Parcelable creator that rebuilds AccessTokenManager objects from a Parcel and makes arrays of
 * them.
 */
package com.meltavex.api.connect.android;

import android.os.Parcel;
import android.os.Parcelable;

final class c_2 implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new AccessTokenManager(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AccessTokenManager[size];
	}
}
