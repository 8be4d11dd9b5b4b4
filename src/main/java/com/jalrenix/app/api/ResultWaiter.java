/*
 * A listener that stores a request's result or error and then wakes a thread waiting on that
 * Request object's monitor. getResult and getError expose whichever value was stored.
 */
package com.jalrenix.app.api;

final class ResultWaiter implements ResponseListener {
    private Result result;
    private RequestException error;

    private ResultWaiter( final AppSettings appSettings) {
    }

    ResultWaiter(final AppSettings appSettings, byte marker) {
        this(appSettings);
    }

    @Override
    public void onResult( final Request request, final Result result) {
        // Null arguments throw before anything is stored or any waiter is woken.
        if(request == null) {
            throw new IllegalArgumentException("request can't be null");
        } else if(result == null) {
            throw new IllegalArgumentException("result can\'t be null");
        } else {
            this.result = result;
            wakeWaiter(request);
        }
    }

    private static void wakeWaiter(Request request) {

        // notify requires the monitor to be held. It wakes a single thread waiting on this
        // request, and runs only after the field above is written.
        synchronized(request) {
            request.notify();
        }
    }

    @Override
    public void onError(Request request, RequestException requestException) {
        if(request == null) {
            throw new IllegalArgumentException("request can't be null");
        } else if(requestException == null) {
            throw new IllegalArgumentException("error can\'t be null");
        } else {
            this.error = requestException;
            wakeWaiter(request);
        }
    }

    public Result getResult() {
        return this.result;
    }

    public RequestException getError() {
        return this.error;
    }
}
