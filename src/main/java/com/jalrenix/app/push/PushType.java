/*
 * Maps key text to scheduling types. fromKey ignores case and falls back to TIMER, so
 * "APPINSTALLED" gives APP_INSTALLED, while an empty or unknown key gives TIMER.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.common.StringUtils;

/**
 * Scheduling type
 */
public enum PushType {
	/** this is a default */
	TIMER("timer"),
	APP_INSTALLED("appInstalled"),
	APP_UNINSTALLED("appUninstalled");

	private final String key;
	
	PushType(String key) {
		this.key = key;
	}
		
	public static PushType fromKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return TIMER;
		}
		for (PushType f : PushType.values()) {
			if (key.equalsIgnoreCase(f.key)) {
				return f;
			}
		}
		return TIMER;
	}
}
