package com.jalrenix.app.statemachine.parser;

/**
 * Splits "dialog.state" paths.
 */
public final class DialogPathParser {
    private DialogPathParser() {
    }

    /** "d.s" gives {d, s}; a path without a state part gives {d}; null gives null. */
    public static String[] splitPath(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.indexOf('.');
        return dot < 0 ? new String[]{path} : new String[]{path.substring(0, dot), path.substring(dot + 1)};
    }
}
