/*
 * Pairs a regular expression for an assignment target with the kind of assignment it selects.
 */
package com.jalrenix.app.actions;

import java.util.regex.Pattern;

final class AssignmentRule {
    Pattern pattern;
    AssignmentKind kind;

    public AssignmentRule(Pattern pattern, AssignmentKind kind) {
        this.pattern = pattern;
        this.kind = kind;
    }
}
