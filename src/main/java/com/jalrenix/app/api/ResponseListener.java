package com.jalrenix.app.api;

/**
 * Receives the outcome of a request sent with AppSettings.send, on the request thread.
 */
public interface ResponseListener {
    void onResult(Request request, Result result);

    void onError(Request request, RequestException error);
}
