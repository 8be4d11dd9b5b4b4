/*
 * On each schedule, looks up the "errors" ErrorService and shows the default notice only when that
 * service exists and reports errors. The notice uses the sn_errors_push dialog.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.ErrorService;
import com.jalrenix.voice.R;

public class SnErrorsPush extends Push {
	private static final String TAG = SnErrorsPush.class.getSimpleName();

	public SnErrorsPush(BaseService service, MAssistantService context) {
		super(service, context, R.xml.sn_errors_push);		
	}

	@Override
	public final String getAction() {
		return "com.jalrenix.app.ACTION_SN_ERRORS";
	}

	@Override
	public final void onSchedule() {
		ErrorService errorService = (ErrorService)service.getService("errors");
		// A missing service counts as no errors, so nothing is shown.
		if (errorService == null) {
			return;
		}
		if (errorService.hasErrors()) {
			notifyDefault();
		}
	}
	
	@Override
	public final int getDialogId() {
		return R.xml.sn_errors_push;
	}
}
