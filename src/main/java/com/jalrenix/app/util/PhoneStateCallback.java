/*
 * Callback for PhoneStateMonitor, invoked when a phone-state broadcast reports idle.
 */
package com.jalrenix.app.util;

public interface PhoneStateCallback
{
    public abstract void onCallIdle();
}
