/*
 * Registers a PhoneStateReceiver for PHONE_STATE broadcasts as soon as it is constructed. The
 * receiver forwards the idle state to the given callback until unregister is called.
 */
package com.jalrenix.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class PhoneStateMonitor
{
    private Context context;
    private BroadcastReceiver receiver;
    PhoneStateCallback listener;

    public PhoneStateMonitor(Context context, PhoneStateCallback listener)
    {
        this.receiver = new PhoneStateReceiver(this);
        this.context = context;
        this.listener = listener;
        context.registerReceiver(receiver, new IntentFilter("android.intent.action.PHONE_STATE"));
    }

    /**
     * Unregistering a receiver that is no longer registered makes the framework throw
     * IllegalArgumentException, so call this once.
     */
    public final void unregister()
    {
        context.unregisterReceiver(receiver);
    }
}
