/*
 * Input filter for e-mail text. It lowercases upper-case letters, then keeps ASCII letters, digits
 * and the characters @ - _ . only.
 */
package com.jalrenix.app.view;

final class EmailFilter extends CharFilter {

	EmailFilter() {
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
		return Character.isDigit(c) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || ("@-_.".indexOf(c) >= 0);
	}
}
