/*
 * Checked exception that restore throws for read failures other than parser errors;
 * NotificationHelper turns it into a RuntimeException.
 */
package com.jalrenix.app.notifications;

public final class NotificationRestoreException extends Exception {
    public NotificationRestoreException(String message) {
        super(message);
    }

    public final String getValue() {
        return null;
    }

    public static void setDump(String dump) {
    }
}
