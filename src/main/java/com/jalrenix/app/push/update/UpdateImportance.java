package com.jalrenix.app.push.update;

/**
 * How important the update the server reports is; stored by name in the "updateImportance"
 * preference.
 */
public enum UpdateImportance {
	NONE, CRITICAL, NON_CRITICAL
}
