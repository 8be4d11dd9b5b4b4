/*
 * Parcelable creator that rebuilds ViewUtil.History from a Parcel through its Parcel constructor
 * and allocates typed arrays.
 */
package com.jalrenix.app.view;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryCreator implements Parcelable.Creator<ViewUtil.History> {

	@Override
	public final ViewUtil.History createFromParcel(Parcel source) {
		return new ViewUtil.History(source);
	}

	@Override
	public final ViewUtil.History[] newArray(int size) {
		return new ViewUtil.History[size];
	}
}
