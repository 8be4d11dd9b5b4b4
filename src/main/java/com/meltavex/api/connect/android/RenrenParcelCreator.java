/*
 * Rebuilds Renren objects from a Parcel through the Renren(Parcel) constructor and allocates
 * Renren arrays of the requested size.
 */
package com.meltavex.api.connect.android;

import android.os.Parcel;
import android.os.Parcelable;

final class RenrenParcelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new Renren(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Renren[size];
	}

}
