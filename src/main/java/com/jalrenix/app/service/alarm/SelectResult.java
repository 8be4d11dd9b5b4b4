package com.jalrenix.app.service.alarm;

/**
 * This enum handles selection result values such as true/false.
 *
 */
public enum SelectResult {
    /**
     * Enum for true answer. Value "true".
     */
    OK("true"),
    /**
     * Enum for false answer. Value "false".
     */
    CANCELED("false");

    /**
     * The value of enum.
     */
    private String value;

    /**
     * Constructs instance of the enum.
     *
     * @param val
     *            value of enum
     */
    private SelectResult(String val) {
        value = val;
    }

    /**
     * Overrides toString() method to return value of enum.
     *
     * @return value string value.
     */
    @Override
    public final String toString() {
        // Returns "true" or "false" rather than the constant name, so string concatenation and
        // String.valueOf give those values.
        return value;
    }
}
