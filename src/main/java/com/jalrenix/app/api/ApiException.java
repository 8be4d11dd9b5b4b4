package com.jalrenix.app.api;

/**
 * Tells about web-services issue.
 */
public class ApiException extends Exception {
	/**
	 * Conventional constructor.
	 * @param message
	 */
	public ApiException(String message) {
		// Checked exception: callers must catch or declare it unless it arrives through
		// sneakyThrow.
		super(message);
	}
}
