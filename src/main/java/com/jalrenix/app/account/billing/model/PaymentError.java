/*
 * Categories of payment failure given when building a PaymentException.
 */
package com.jalrenix.app.account.billing.model;

public enum PaymentError {
    UNDEFINED,
    HTTP_ERROR,
    CONNECTING_TO_SERVER_PROBLEM,
    UNABLE_TO_PARSE_RESPONSE_PROBLEM,
    SERVER_RETURNED_ERROR_RESPONSE_PROBLEM;
}
