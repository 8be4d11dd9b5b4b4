/*
 * Holds one HTTP reply's buffered body and its reported content length.
 */
package com.jalrenix.app.api;

import java.io.ByteArrayOutputStream;

public class ApiResponse {
	public long contentLength;
	public ByteArrayOutputStream body;

	public ApiResponse(ProfileApiClient client) {}
}
