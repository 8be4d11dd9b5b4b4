/*
 * Base class for blocking retry loops. pollTransaction calls onStart once, updates the stored
 * transaction record, then calls isTransactionComplete until it returns true or the timeout
 * passes; in the latter case it calls onTimeout. It runs on the calling thread and sleeps between
 * attempts, so callers must not run it on the main thread.
 */
package net.wellevo.lib.googleinappv3;

import android.content.Context;

import net.wellevo.lib.http.TransactionStorageAdapter;

public abstract class TransactionPoller {
	/**
	 * ServerConfirmationTask passes this to AsyncHttpTaskManager as the request timeout; the loop
	 * itself uses timeoutMillis instead.
	 */
	public static long defaultTimeoutMillis = 600000L;
	private static long timeoutMillis = 180000L;
	private static long sleepMillis = 10000L;
	private static int retryCount = 0;
	private Context context;
	private String orderId;

	public TransactionPoller(Context contextArg, String orderIdArg) {
		this.context = contextArg;
		this.orderId = orderIdArg;
	}

	public final void pollTransaction() {
		onStart();
		long beforeCheck = System.currentTimeMillis();
		long finishTime = beforeCheck + timeoutMillis;

		TransactionStorageAdapter storageAdapter = new TransactionStorageAdapter(this.context);
		storageAdapter.findByTransactionId(this.orderId).update();

		// Retry until the check succeeds or the timeout passes, at most one check per sleep interval
		while (System.currentTimeMillis() < finishTime) {
			if (isTransactionComplete()) {
				return;
			}
			// Sleeps only for the rest of the 10 s interval. A check taking 3 s leaves 7 s of
			// sleep, while a check taking 12 s gives a negative value and the next check starts at
			// once. With the 180 s total, that allows at most about 18 checks.
			long timeToSleep = sleepMillis - (System.currentTimeMillis() - beforeCheck);

			String logMsg = "checkTransactionByHttp: timeToSleep = " + timeToSleep;

			if (timeToSleep > 0L) {
				try {
					// An interrupt cuts the sleep short and the loop carries on.
					Thread.sleep(timeToSleep);
				} catch (InterruptedException ignored) {
				}
			}
			beforeCheck = System.currentTimeMillis();
		}
		onTimeout();
	}

	protected void onTimeout() {
	}

	protected void onStart() {
	}

	protected boolean isTransactionComplete() {
		return false;
	}

	public final Context getContext() {
		return this.context;
	}
}
