/*
 * Wraps a parsed server error payload as a RequestException, so error replies reach listeners
 * through the same onError path as other failures. parse yields null when the body is not an
 * error.
 */
package com.jalrenix.app.api;

import com.jalrenix.app.protocol.ErrorInfo;

public final class ErrorResult extends RequestException {
    private ErrorInfo error;

    public ErrorResult() {
    }

    public ErrorResult( ErrorInfo errorInfo) {
        this.error = errorInfo;
    }

    public static  ErrorResult parse( String jsonErrorBody) {
        ErrorInfo errorInfo = ErrorInfo.parse(jsonErrorBody);
        return errorInfo == null?null:new ErrorResult(errorInfo);
    }

    public final ErrorInfo getError() {
        return this.error;
    }

    @Override
    public final String toString() {
        // With no error set, the text is " type=null, message=null", with the leading space kept.
        Object[] args = this.error == null ? new Object[]{null, null} : new Object[]{this.error.getCode().toString(), this.error.getMessage()};
        String result = String.format(" type=%s, message=%s", args);
        return result;
    }
}
