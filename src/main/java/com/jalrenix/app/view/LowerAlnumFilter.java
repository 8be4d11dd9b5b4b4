/*
 * Lowercases upper-case letters, then keeps only ASCII letters and digits, e.g. "Ab-3" becomes
 * "ab3".
 */
package com.jalrenix.app.view;

final class LowerAlnumFilter extends CharFilter {

	LowerAlnumFilter() {
		super();
	}

	@Override
	protected final void appendAllowed(StringBuilder filteredChars, char c) {
		if (Character.isUpperCase(c))
			c = Character.toLowerCase(c);

		super.appendAllowed(filteredChars, c);
	}

	@Override
	protected final boolean isAllowed(char c) {

		return Character.isDigit(c) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}
}
