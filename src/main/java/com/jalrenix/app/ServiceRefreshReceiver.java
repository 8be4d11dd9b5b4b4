package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Triggers a new broadcast of the widget settings.
 */
final class ServiceRefreshReceiver extends BroadcastReceiver {

	/** Service. */
	private MAssistantService service;

	/** Creates the object. */
	private ServiceRefreshReceiver(MAssistantService service) {
		super();
		this.service = service;
	}

	/**
	 * The byte argument is ignored; it only separates this constructor from the private one.
	 */
	ServiceRefreshReceiver(MAssistantService service, byte unused) {
		this(service);
	}

	/**
	 * Re-broadcasts the widget settings.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The broadcast content is not read; every receipt triggers a rebroadcast.
		service.broadcastWidgetSettings();
	}


}
