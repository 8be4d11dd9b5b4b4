/*
 * Gets a device location by waiting up to 7 seconds for a fresh network fix. When no fresh fix
 * arrives, it falls back to the newer of the cached GPS and network fixes. getLocation registers a
 * SingleLocationListener whose callbacks run on the main looper, blocks the calling thread on it,
 * then unregisters it. Called on the main thread, that wait would block the very looper that
 * delivers the fix, so the full 7 seconds would pass with no fix.
 */
package com.jalrenix.app.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

public class LocationHelper
{
    private final static String TAG = LocationHelper.class.getSimpleName();

    private static volatile LocationHelper instance;
    private LocationManager locationManager;

    private LocationHelper(Context context)
    {
        this.locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Double-checked locking on a volatile field creates one instance; only the first caller's
     * context is used.
     */
    public static LocationHelper getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized(LocationHelper.class)
            {
                if (instance == null)
                {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public final synchronized Location getLocation()
    {
        boolean isNetworkEnabled = false;
        try
        {
            // An IllegalArgumentException from the lookup leaves the provider counted as disabled.
            isNetworkEnabled = this.locationManager.isProviderEnabled("network");
        }
        catch (IllegalArgumentException e)
        {
            // treated as disabled
        }
        Location location = null;
        if (isNetworkEnabled)
        {
            SingleLocationListener locationListener = new SingleLocationListener(this, (byte) 0);
            // A minimum time of 0 and a minimum distance of 0 let the very first update through.
            locationManager.requestLocationUpdates("network", 0L, 0.0F, locationListener, Looper.getMainLooper());
            // Gives null when no fix arrives within 7000 ms, which leads to the cached-fix
            // fallback below.
            location = locationListener.waitForLocation(7000L);
            locationManager.removeUpdates(locationListener);
        }
        if (location == null)
        {
            location = getBestLastKnownLocation();
        }
        return location;
    }

    /**
     * Picks the cached fix with the larger getTime. Ties go to the network fix, because the
     * comparison is strict: GPS at 1000 and network at 1000 returns the network fix. Returns null
     * when neither provider has a cached fix.
     */
    private Location getBestLastKnownLocation()
    {
        Location gpsLocation = null;
        try
        {
            gpsLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
            // provider unavailable
        }

        Location networkLocation = null;
        try
        {
            networkLocation = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        catch (IllegalArgumentException localIllegalArgumentException1)
        {
            // provider unavailable
        }
        Location bestLocation = gpsLocation;

        if ((gpsLocation != null) && (networkLocation != null))
        {
            if (gpsLocation.getTime() > networkLocation.getTime())
            {
                bestLocation = gpsLocation;
            }
            else
            {
                bestLocation = networkLocation;
            }
        }
        else
        {
            if (gpsLocation != null) {
                bestLocation = gpsLocation;
            }
            else
            {
                if (networkLocation != null) {
                    bestLocation = networkLocation;
                }
                else
                {
                    bestLocation = null;
                }
            }
        }
        return bestLocation;
    }
}
