/*
 * The server answered NOT_AVAILABLE; sync then drops the purchase as already known.
 */
package com.jalrenix.app.offerwall.getjar;

final class GetJarNotAvailableException extends GetJarException {

    public GetJarNotAvailableException() {
    }

    public GetJarNotAvailableException(Throwable throwable) {
        super(throwable);
    }
}
