package com.jalrenix.app.statemachine;

/**
 * How an IF state's condition is evaluated: locally, by a service method call, or by asking the
 * backend for a variable's value ("{var}=request", "{var}=GET request", "{var}=POST request").
 */
public enum RequestType {
    LOCAL,
    METHOD_BASED,
    VARIABLE_BACKEND_REQUEST,
    VARIABLE_BACKEND_GET_REQUEST,
    VARIABLE_BACKEND_POST_REQUEST
}
