/*
 * Kinds of assignment that the target patterns in VariableSetAction distinguish.
 */
package com.jalrenix.app.actions;

enum AssignmentKind {
    DATA,
    LITERAL,
    OPERATION,
    OPERATION_WITH_WEIGHT,
    VAR
}
