/*
 * When scheduled, asks the "services" ServiceManager whether it needs a connection and, if so,
 * shows the default notice. It is built with push_services but opens the services_connect dialog,
 * and it always reports itself informed.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.ServiceManager;
import com.jalrenix.voice.R;

public class PushServices extends Push {
	public PushServices(BaseService service, MAssistantService context) {
		super(service, context, R.xml.push_services);		
	}
	
	@Override
	public final String getAction() {
		return "com.jalrenix.app.ACTION_SERVICE_PUSH";
	}

	@Override
	public final void onSchedule() {
		ServiceManager serviceManager = (ServiceManager)service.getService("services");
		if (serviceManager.needsConnection()) {
			notifyDefault();
		}
	}
	
	@Override
	public final int getDialogId() {
		return R.xml.services_connect;
	}
	
	@Override
	public final boolean isInformed() {
		return true;
	}
}
