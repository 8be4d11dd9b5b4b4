/*
 * Checked exception for failed GetJar server calls; base of the not-found and not-available
 * subtypes.
 */
package com.jalrenix.app.offerwall.getjar;

/**
 * GetJar exception.
 */
public class GetJarException extends Exception {

    public GetJarException() {
    }

    public GetJarException(String message) {
        super(message);
    }

    public GetJarException(Throwable throwable) {
        super(throwable);
    }
}
