/*
 * Base for pushes that stores all their settings in the shared PreferenceStore, keyed by name.
 * Each typed setter boxes its value before put, and each getter returns the stored value or the
 * given default. getString takes no default and returns whatever the store gives for an absent
 * name. setEnabled first calls onToggled with the new value and then saves it under
 * key("enabled"). Both constructors pass the service's name to BasePush as its first argument.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.BaseService;

public abstract class Push extends BasePush {
	public Push(BaseService service, MAssistantService context, int dialogId) {
		super(service.getServiceName(), service, context, dialogId);
	}

	/**
	 * For a service with several pushes in one resource; unlike the dialog-id form, it does not
	 * schedule.
	 */
	public Push(BaseService service, MAssistantService context, PushConfig config) {
		super(service.getServiceName(), service, context, config);
	}
		
	@Override
	protected final void setLong(String name, long value) {
		PreferenceStore.getInstance(context).put(name, Long.valueOf(value));
	}
	
	@Override
	protected final long getLong(String name, long defaultValue) {
		return PreferenceStore.getInstance(context).getLong(name, defaultValue);
	}
	
	@Override
	protected final void setInt(String name, int value) {
		PreferenceStore.getInstance(context).put(name, Integer.valueOf(value));
	}
	
	@Override
	protected final int getInt(String name, int defaultValue) {
		return PreferenceStore.getInstance(context).getInt(name, defaultValue);
	}
	
	@Override
	protected final void setBoolean(String name, boolean value) {
		PreferenceStore.getInstance(context).put(name, Boolean.valueOf(value));
	}
	
	@Override
	protected final boolean getBoolean(String name, boolean defaultValue) {
		return PreferenceStore.getInstance(context).getBoolean(name, defaultValue);
	}
	
	@Override
	protected final void setString(String name, String value) {
		PreferenceStore.getInstance(context).put(name, value);
	}
	
	@Override
	protected final String getString(String name) {
		return PreferenceStore.getInstance(context).getString(name);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Because onToggled runs before the save, a handler that reads the stored flag still sees
		// the old value.
		this.onToggled(enabled);
		setBoolean(this.key("enabled"), enabled);
	}
}
