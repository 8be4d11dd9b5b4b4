package com.meltavex.api.connect.android.common;

/**
 * Told how an asynchronous Renren call ended. Called on the calling thread pool.
 */
public interface a_2 {
	void onComplete(String response);

	void onRenrenError(int errorCode, String message);

	void onFault(Throwable fault);
}
