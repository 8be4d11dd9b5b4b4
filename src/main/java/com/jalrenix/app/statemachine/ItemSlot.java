package com.jalrenix.app.statemachine;

/**
 * Position an item asks for on a gallery screen.
 */
public enum ItemSlot {
    UNDEFINED,
    FIRST,
    SECOND,
    PENULT,
    LAST
}
