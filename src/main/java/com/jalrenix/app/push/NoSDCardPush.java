/*
 * Watches media mount state through a MediaStateHolder and passes changes to a NoSDCardChecker,
 * which posts or cancels the no-card notification. start attaches the checker, and stop detaches
 * it and releases the holder. The schedule hook does nothing, and the action is null.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.util.MediaMountListener;
import com.jalrenix.app.util.MediaStateHolder;
import com.jalrenix.voice.R;

public class NoSDCardPush extends Push {
	private MediaStateHolder monitor;
	
	private MediaMountListener listener = new NoSDCardChecker(this);

	/**
	 * The dialogId argument is not used, and the base always receives R.xml.nocard_push.
	 */
	public NoSDCardPush(final BaseService service, MAssistantService context, int dialogId) {
		super(service, context, R.xml.nocard_push);
		
		monitor = new MediaStateHolder(context.getApplicationContext());		
	}
		
	@Override
	public final String getAction() {
		return null;
	}

	@Override
	public final void onSchedule() {
	}
	
	@Override
	public final void start() {
		super.start();
		monitor.setListener(listener);
	}
	
	@Override
	public final void stop() {
		super.stop();
		monitor.setListener(null);
		// UtilityService stops its push only when it stops and makes a new one when it starts.
		monitor.release();
	}

	@Override
	public final int getDialogId() {
		return R.xml.nocard_push;
	}
}
