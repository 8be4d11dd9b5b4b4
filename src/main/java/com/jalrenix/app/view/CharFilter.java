/*
 * Base InputFilter that copies the inserted range into a char array and rebuilds it from only the
 * characters a subclass accepts, through appendAllowed and isAllowed.
 */
package com.jalrenix.app.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

abstract class CharFilter implements InputFilter {
	CharFilter() {
		super();
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
	                           Spanned dest, int dstart, int dend) {
		char[] chars = new char[end - start];

		TextUtils.getChars(source, start, end, chars, 0);

		StringBuilder filteredChars = new StringBuilder();

		for (char c : chars) {
			appendAllowed(filteredChars, c);
		}

		// Always returns a new String, so an empty result rejects the whole insertion.
		return filteredChars.toString();
	}

	protected void appendAllowed(StringBuilder filteredChars, char c) {
		if (isAllowed(c)) {
			filteredChars.append(c);
		}
	}

	/**
	 * Accepts every character by default.
	 */
	protected boolean isAllowed(char c) {
		return true;
	}
}
