package com.jalrenix.app.skills.verification;

/**
 * A skill's definition uses something the API does not offer. state is the dialog state (or
 * null), error a code (1 variable, 2 dialog), what the offending name.
 */
public class VerificationException extends Exception {
    public final String state;
    public final int error;
    public final String what;

    public VerificationException(String message, String state, int error, String what) {
        super(message);
        this.state = state;
        this.error = error;
        this.what = what;
    }
}
