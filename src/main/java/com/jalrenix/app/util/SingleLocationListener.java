/*
 * Captures a location delivered by the location manager and lets another thread block until a
 * location arrives or a timeout passes. The callback and the waiter both use the same lock object,
 * so the callback's notify wakes the waiting thread.
 */
package com.jalrenix.app.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class SingleLocationListener
    implements LocationListener
{
    private Object lock;
    private Location location;

    private SingleLocationListener()
    {
        this.lock = new Object();
        this.location = null;
    }

    SingleLocationListener(LocationHelper locationHelper, byte b)
    {
        this();
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        // Each later update overwrites the stored location.
        synchronized (lock)
        {
            this.location = location;
            lock.notify();
        }
    }

    @Override
    public final void onProviderDisabled(String s) { }
    @Override
    public final void onProviderEnabled(String s)  { }
    @Override
    public final void onStatusChanged(String s, int i, Bundle b)  { }

    public final Location waitForLocation(long timeout)
    {
        if (location == null)
        {
            synchronized (lock)
            {
                // The check is repeated under the lock, so a fix stored just before the lock is
                // taken returns at once instead of waiting.
                if (location == null)
                {
                    try
                    {
                        // Waits once, with no loop: it returns after a notify, the timeout or a
                        // spurious wakeup. With a timeout of 7000 and no fix, location is still
                        // null after about 7 seconds.
                        lock.wait(timeout);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                        // Restores the interrupt flag so the caller can still see the
                        // interruption.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        return location;
    }
}
