package com.jalrenix.login;

/**
 * Exception thrown when the API returns an error code.
 */
public final class ApiException extends Exception
{
	/**
	 * ApiClient only throws this with a nonzero code read from error_code.
	 */
	private int errorCode;
	
	public ApiException(final int errorCode)
	{
		this.errorCode = errorCode;
	}
	
	public final int getErrorCode()
	{
		return errorCode;
	}
}
