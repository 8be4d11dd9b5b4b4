/*
 * Broadcast receiver that, on each broadcast it receives, calls reset on every BaseService in the
 * owning MAssistantService's services map and then resets the tasks held by SkillManager.
 */
package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.skills.SkillManager;

import java.util.Collection;

/**
 * Receiver that resets the services and tasks.
 */
final class ServicesResetReceiver extends BroadcastReceiver {

	/** Service. */
	private MAssistantService service;

	/** Creates an object. */
	private ServicesResetReceiver(MAssistantService service) {
		super();
		this.service = service;
	}

	/**
	 * The byte argument only selects this package-visible constructor, and its value is ignored.
	 */
	ServicesResetReceiver(MAssistantService service, byte unused) {
		this(service);
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null services map skips straight to the task reset.
		if (service.services != null) {
			for (BaseService baseService: (Collection<BaseService>) service.services.values()) {
				baseService.reset();
			}
		}

		SkillManager.getInstance(service).resetTasks();
	}

}
