/*
 * Holds the status text and builds the "status.set" parameters for a Renren call.
 */
package com.meltavex.api.connect.android.status;

import android.os.Bundle;

/**
 * A new status for the user's page ("status.set").
 */
public final class StatusSetRequestParam {
	private final String status;

	public StatusSetRequestParam(String status) {
		this.status = status;
	}

	public Bundle getParams() {
		Bundle params = new Bundle();
		params.putString("method", "status.set");
		params.putString("status", status);
		return params;
	}
}
