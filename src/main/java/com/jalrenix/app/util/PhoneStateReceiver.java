/*
 * Reads the "state" extra of each phone-state broadcast and calls the monitor's onCallIdle when
 * that state equals the idle value.
 */
package com.jalrenix.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

final class PhoneStateReceiver extends BroadcastReceiver
{
    private PhoneStateMonitor owner;

    PhoneStateReceiver(PhoneStateMonitor owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String phoneState = intent.getStringExtra("state");
        // A broadcast without the extra, or a monitor with no listener, is ignored.
        if (phoneState == null || owner.listener == null)
        {
            return;
        }
        if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE))
        {
            // The listener is read from the monitor on every broadcast, so a reassigned listener
            // takes effect with the next broadcast.
            owner.listener.onCallIdle();
        }
        else
        if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING))
        {
            PhoneStateCallback callback = owner.listener;
        }
        else
        if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
        {
            PhoneStateCallback callback = owner.listener;
        }
    }
}
