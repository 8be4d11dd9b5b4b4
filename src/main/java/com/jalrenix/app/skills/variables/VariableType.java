package com.jalrenix.app.skills.variables;

/**
 * Type of a variable's value: Boolean, String, Integer, Calendar (DATETIME, DATE), Time,
 * Location or StringTable (TABLE).
 */
public enum VariableType {
    BOOLEAN,
    STRING,
    INTEGER,
    DATETIME,
    DATE,
    TIME,
    LOCATION,
    TABLE
}
