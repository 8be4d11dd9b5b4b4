package com.weltaza.installtracker.encoding;

import android.net.UrlQuerySanitizer;

/**
 * Keeps a referrer parameter's value as sent, without control characters and surrounding blanks.
 */
public final class ReferrerValueSanitizer implements UrlQuerySanitizer.ValueSanitizer {
	@Override
	public String sanitize(String value) {
		return value == null ? null : value.replaceAll("\\p{Cntrl}", "").trim();
	}
}
