/*
 * Keeps rescheduling itself until the agreement is accepted. The constructor schedules once if it
 * is not accepted, and each onSchedule shows the default notice and schedules again while it is
 * still not accepted, so the chain ends after acceptance. The enabled state comes from the
 * agreement, and disabling only unschedules. markInformed does nothing and isInformed is always
 * true.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.voice.R;

/**
 * Periodic push about user agreement until it is agreed
 */
public class UserAgreementPush extends Push {
	private AssistantPreferenceReader agreement;

	public UserAgreementPush(BaseService service, 
			MAssistantService context,
			AssistantPreferenceReader agreement) {
		super(service, context, R.xml.agreement_push);
		
		this.agreement = agreement;
		
		if (!this.agreement.isAgreementAccepted()) {
			doSchedule();
		}
	}
	
	@Override
	public final String getAction() {
		return "com.jalrenix.app.UserAgreementPush.ACTION";
	}

	@Override
	public final void onSchedule() {
		if (!agreement.isAgreementAccepted()) {
			notifyDefault();
			doSchedule();
		}
	}
	
	@Override
	public final int getDialogId() {
		return R.xml.agreement_push;
	}

	@Override
	public final void markInformed() {
	}
	
	@Override
	public final void setEnabled(boolean enabled) {
		// Passing true stores nothing and does not schedule.
		if (!enabled) {
			scheduler.unschedule(this);
		}
	}
	
	@Override
	public final boolean isEnabled() {
		// A null reader reads as disabled.
		return agreement != null && !agreement.isAgreementAccepted();
	}
	
	@Override
	public final boolean isInformed() {
		// always true
		return true;
	}	
}
