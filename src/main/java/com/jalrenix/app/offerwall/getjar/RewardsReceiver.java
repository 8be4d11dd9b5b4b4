/*
 * Collects GetJar SDK responses delivered through a Handler and wakes a thread blocked in
 * awaitResult. onReceiveResult turns the responses into a ReceiverState and, on success, into a
 * GetJarPurchase, which the woken thread then reads. A waiter is woken by a CloseResponse, by
 * notifyWaiter, or by the timeout that scheduleTimeout posts on the same handler.
 */
package com.jalrenix.app.offerwall.getjar;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.getjar.sdk.response.BlacklistedResponse;
import com.getjar.sdk.response.CloseResponse;
import com.getjar.sdk.response.DeviceUnsupportedResponse;
import com.getjar.sdk.response.PurchaseResponse;
import com.getjar.sdk.response.PurchaseSucceededResponse;

import java.util.Map;

/**
 * Receives the result of the GetJar reward flow and lets a waiting thread block until it arrives.
 */
public class RewardsReceiver extends ResultReceiver {
    static final String TAG = RewardsReceiver.class.getSimpleName();

    /**
     * Monitor shared with NotifyRunnable; it is package-private so that class can notify on it.
     */
    final Object lock = new Object();
    /**
     * Volatile because it is written on the handler thread and read by the thread that waited in
     * awaitResult.
     */
    private volatile ReceiverState state = ReceiverState.IDLE;
    private final Handler handler;
    /**
     * Timeout in milliseconds: 3 * 1000 = 3000, or three seconds.
     */
    private final int GET_JAR_TIMEOUT = 3 * 1000;
    private final Runnable timeoutRunnable = new NotifyRunnable(this);
    private volatile GetJarPurchase purchase;

    public RewardsReceiver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // A result cancels any pending timeout, so from here on only a CloseResponse or
        // notifyWaiter wakes the waiter.
        handler.removeCallbacks(timeoutRunnable);
        boolean waiterShouldNotify = false;
        GetJarPurchase newPurchase;
        // Every bundle entry is examined, and later entries can overwrite the state. A purchase
        // success plus a close response ends as PURCHASED whichever comes first, because close
        // changes only an IDLE state.
        for (String key : resultData.keySet()) {
            Object value = resultData.get(key);
            if (value instanceof PurchaseSucceededResponse) {
                PurchaseSucceededResponse purchaseResponse = (PurchaseSucceededResponse) value;
                newPurchase = new GetJarPurchase(purchaseResponse.getProductId(),
                        purchaseResponse.getAmount(), purchaseResponse.getTransactionId());
                purchase = newPurchase;
                state = ReceiverState.PURCHASED;
            } else if (value instanceof BlacklistedResponse) {
                state = ReceiverState.FAILED;
            } else if (value instanceof CloseResponse) {
                if (state == ReceiverState.IDLE) state = ReceiverState.CANCELED;
                waiterShouldNotify = true;
            } else if (PurchaseResponse.class.isAssignableFrom(value.getClass())) {
                // Other purchase responses leave the state unchanged.
            } else if (value instanceof DeviceUnsupportedResponse) {
                state = ReceiverState.FAILED;
                StringBuilder deviceMetadata = new StringBuilder();
                Map<String, String> metadata = ((DeviceUnsupportedResponse) value).getDeviceMetadata();
                if (metadata != null) {
                    deviceMetadata.append("\r\ndeviceMetadata:");
                    for (String keyDeviceMetadata : metadata.keySet()) {
                        deviceMetadata.append("\r\n").append(keyDeviceMetadata).append("=")
                                .append(metadata.get(keyDeviceMetadata));
                    }
                }
            } else {
                // Any unrecognised response type counts as a failure.
                state = ReceiverState.FAILED;
            }
        }
        // Only a close response wakes the waiter, and only after the whole bundle has been
        // applied, so the waiter sees the final state.
        if (waiterShouldNotify) {
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    public final void awaitResult() {
        synchronized (lock) {
            try {
                // Returns on the first notify of this lock or on interrupt; notify wakes a single
                // waiting thread.
                lock.wait();
            } catch (InterruptedException e) {
                // Interrupted: return to the caller.
            }
        }
    }

    public final void scheduleTimeout() {
        // Removing first keeps at most one timeout pending; after 3000 ms, NotifyRunnable wakes
        // the waiter.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, GET_JAR_TIMEOUT);
    }

    public final void notifyWaiter() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public final GetJarPurchase getPurchase() {
        return purchase;
    }

    public final ReceiverState getState() {
        return state;
    }

    public final void resetState() {
        state = ReceiverState.IDLE;
    }

    /**
     * The controller calls this once the purchase is stored, so the same purchase is not handled
     * twice.
     */
    public final void clearPurchase() {
        purchase = null;
    }
}
