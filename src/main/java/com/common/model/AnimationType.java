package com.common.model;

import com.jalrenix.app.animation.AnimationEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One animation type (a folder of clips) of a character config, as kept in the types xml.
 * Location 0 is the app's assets, 1 the external animations directory.
 */
public class AnimationType {
	private final String name;
	private String versionCode;
	private String size;
	private int location;
	private final List animationLists = new ArrayList();

	public AnimationType(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final String getVersionCode() {
		return versionCode;
	}

	public final void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final int getLocation() {
		return location;
	}

	public final void setLocation(int location) {
		this.location = location;
	}

	public final List getAnimationLists() {
		return animationLists;
	}

	public final void addAnimationList(AnimationEntry entry) {
		animationLists.add(entry);
	}

	/** A type moved by the migration wizard is titled by its version code. */
	public final void setTitle(String title) {
		setVersionCode(title);
	}

	/** A type moved by the migration wizard is identified by its size. */
	public final void setId(String id) {
		setSize(id);
	}

	public final void addEntry(AnimationEntry entry) {
		addAnimationList(entry);
	}
}
