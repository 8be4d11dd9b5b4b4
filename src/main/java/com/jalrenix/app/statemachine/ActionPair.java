package com.jalrenix.app.statemachine;

/**
 * An item action: its name and its argument (null when the caller's data is to be used).
 */
public class ActionPair {
    private final String name;
    private final String value;

    public ActionPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
