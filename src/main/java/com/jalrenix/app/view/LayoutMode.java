/*
 * Layout modes set by ContentLayoutTask, each carrying a lineLimit of 10 or 40.
 */
package com.jalrenix.app.view;

public enum LayoutMode {
	NORMAL_MODE(10),
	MANY_LETTERS_MODE(40);

	int lineLimit;

	LayoutMode(int lineLimit) {
		this.lineLimit = lineLimit;
	}
}
