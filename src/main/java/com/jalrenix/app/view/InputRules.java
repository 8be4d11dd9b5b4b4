/*
 * Holds label, hint and error text for an input field, and builds its InputFilter chain from a
 * maximum length and a character-set name.
 */
package com.jalrenix.app.view;

import android.text.InputFilter;

public class InputRules {

	private String label, hint, errorText;

	public InputRules(String label, String hint, String errorText) {

		this.label = label;
		this.hint = hint;
		this.errorText = errorText;
	}

	public String getLabel() {
		return label;
	}

	public String getHint() {
		return hint;
	}

	public String getErrorText() {
		return errorText;
	}

	/**
	 * The length filter comes first when both apply, e.g. (8, "digits") gives length then digits.
	 * The result is null when maxLen is zero or less and the set name is unknown or null.
	 */
	public static InputFilter[] createFilters(int maxLen, String charSet) {

		InputFilter[] filters = null;

		InputFilter.LengthFilter lengthFilter = null;

		CharFilter charFilter = null;

		if (maxLen > 0) {
			lengthFilter = new InputFilter.LengthFilter(maxLen);
		}

		if ("digits_latin_lower_case".equals(charSet)) {
			charFilter = new LowerAlnumFilter();
		}
		else if ("digits".equals(charSet)) {
			charFilter = new DigitsFilter();
		}
		else if ("email".equalsIgnoreCase(charSet)) {
			charFilter = new EmailFilter();
		}

		if (lengthFilter != null) {
			if (charFilter != null) {
				filters = new InputFilter[]{lengthFilter, charFilter};
			}
			else {
				filters = new InputFilter[] {lengthFilter};
			}
		}
		else if (charFilter != null) {
			filters = new InputFilter[]{charFilter};
		}

		return filters;
	}
}
