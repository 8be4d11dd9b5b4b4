package com.jalrenix.app.offerwall.getjar;

/**
 * The server did not find the registered purchase data.
 */
public final class GetJarNotFoundException extends GetJarException {

    public GetJarNotFoundException() {
    }

    public GetJarNotFoundException(Throwable throwable) {
        super(throwable);
    }
}
