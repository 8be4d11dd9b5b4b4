/*
 * Holds one skill's icon resource (0 means none), name, optional description and version, read
 * directly by DockView.
 */
package com.jalrenix.app.dock;

/**
 * What the dock shows for one skill.
 */
public final class EntryInfo {
	final int iconId;
	final String name;
	final String description;
	final String version;

	public EntryInfo(int iconId, String name, String description, String version) {
		this.iconId = iconId;
		this.name = name;
		this.description = description;
		this.version = version;
	}
}
