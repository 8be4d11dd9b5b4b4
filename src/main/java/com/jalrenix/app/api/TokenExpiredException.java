/*
 * A checked exception thrown when a non-login request finds no token; only the message is kept.
 */
package com.jalrenix.app.api;

final class TokenExpiredException extends Exception {
    public TokenExpiredException( AppSettings appSettings, String detailMessage) {
        super(detailMessage);
    }
}
