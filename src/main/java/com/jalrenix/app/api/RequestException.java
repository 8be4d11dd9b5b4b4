/*
 * Base checked exception for request failures.
 */
package com.jalrenix.app.api;

public class RequestException extends Exception {
    public RequestException( Throwable throwable) {
        super(throwable);
    }

    public RequestException( String detailMessage) {
        super(detailMessage);
    }

    public RequestException() {
    }

    @Override
    public String toString() {
        // A cause-only instance gets the cause's toString as its message, so that text shows here;
        // only a null message falls back to the plain class name.
        return this.getMessage() != null?this.getMessage():super.toString();
    }
}
