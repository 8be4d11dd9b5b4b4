/*
 * A checked exception with a message, thrown by VariableSetAction.store for a variable it cannot
 * resolve.
 */
package com.jalrenix.app.actions;

public final class VariableException extends Exception {
    public VariableException(String str) {
        super(str);
    }
}
