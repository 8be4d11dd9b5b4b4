/*
 * Keeps only characters that Character.isDigit accepts.
 */
package com.jalrenix.app.view;

final class DigitsFilter extends CharFilter {

	DigitsFilter() {
		super();
	}

	@Override
	protected final boolean isAllowed(char c) {
		return Character.isDigit(c);
	}
}
