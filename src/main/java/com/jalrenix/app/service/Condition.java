/*
 * Predicate evaluated on demand; AlarmClockController uses it to decide whether to start.
 */
package com.jalrenix.app.service;

public interface Condition
{
    boolean check();
}
