package com.jalrenix.app.skills.variables;

/**
 * NONE lives with the app; DIALOG values belong to the dialog that defines them and are kept by
 * VariableStoreManager while the screen is gone.
 */
public enum VariableScope {
    NONE,
    DIALOG
}
