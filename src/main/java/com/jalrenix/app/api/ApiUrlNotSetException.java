package com.jalrenix.app.api;

/**
 * Client application is expecting API host URL to be set.
 */
final public class ApiUrlNotSetException extends ApiException {
	/**
	 * Thrown by getApiBaseUrl when no API host is stored.
	 */
	public ApiUrlNotSetException(String message) {
		super(message);
	}
}
