package com.weltaza.installtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltaza.installtracker.tracking.InstallTrackerHelper;

public class ReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		InstallTrackerHelper.handleReferrer(context, intent);
	}
}
