package com.jalrenix.app.offerwall.getjar;

/**
 * Represents the result of a GetJar operation.
 */
public enum GetJarResult {

    /**
     * The GetJar flow succeeded.
     */
    OK,

    /**
     * The user cancelled the transaction.
     */
    CANCEL,

    /**
     * Get jar failure. Retry is meaningless.
     */
    GET_JAR_FAILURE,

    /**
     * Server request failure. Retry could help.
     */
    SERVER_REQUEST_FAILURE,

    /**
     * Other general failure.
     */
    GENERAL_FAILURE
}
