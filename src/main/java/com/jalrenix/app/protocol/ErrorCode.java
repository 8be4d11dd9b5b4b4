package com.jalrenix.app.protocol;

/**
 * Error kinds the backend names in an error reply ({"error":{"code":"<name>","message":"..."}}).
 */
public enum ErrorCode {
    UNAUTHORIZED,
    NOT_AVAILABLE_SERVER,
    NOT_SUPPORTED_CLIENT,
    NOT_FOUND,
    NOT_AVAILABLE,
    NOT_MODIFIED,
    ALREADY_BOUGHT,
    NOT_ENOUGHT_MONEY
}
