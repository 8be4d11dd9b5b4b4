/*
 * Immutable pairing of an EditType with the ViewGroup that shows it, so the two can be passed or
 * stored as one value.
 */
package com.jalrenix.app.view;

import android.view.ViewGroup;

import com.jalrenix.app.statemachine.EditType;

final class ModeGroupPair {

	private final EditType mode;
	private final ViewGroup container;

	public ModeGroupPair(EditType mode, ViewGroup container) {
		this.mode = mode;
		this.container = container;
	}

	public final EditType getMode() {
		return mode;
	}

	public final ViewGroup getContainer() {
		return container;
	}
}
