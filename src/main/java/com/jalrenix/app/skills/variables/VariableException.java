package com.jalrenix.app.skills.variables;

/**
 * A variable could not be read, converted or written; carries where it happened.
 */
public class VariableException extends RuntimeException {
    private final String variableName;

    public VariableException(String message, String variableName) {
        super(message);
        this.variableName = variableName;
    }

    public VariableException(VariableException cause, String variableName, String dialog, String state) {
        super(String.format("%s (dialog %s, state %s)", cause.getMessage(), dialog, state), cause);
        this.variableName = variableName;
    }

    public String getVariableName() {
        return variableName;
    }
}
