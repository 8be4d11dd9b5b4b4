/*
 * Lifecycle of a BackgroundTask: PENDING until execute, RUNNING after it, FINISHED once the
 * handler processes the result.
 */
package com.jalrenix.app.util;

public enum TaskStatus
{
    PENDING, RUNNING, FINISHED;

}
