/*
 * Notifies registered listeners when connectivity changes to Wi-Fi or mobile and the active
 * network reports CONNECTED. The listeners live in a copy-on-write set: adding the same listener
 * twice keeps one entry, and each notification iterates a snapshot, so listeners may add or remove
 * themselves during a callback. reset clears the base state first and then all listeners.
 */
package com.jalrenix.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class NetworkChangeNotifier extends NetworkReceiver
{
    private Set listeners = new CopyOnWriteArraySet();

    public NetworkChangeNotifier(Context context)
    {
        super(context);
    }
    /**
     * A null listener throws IllegalArgumentException.
     */
    public final void addListener(NetworkListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("listener null");
        }
        listeners.add(listener);
    }
    public final void removeListener(NetworkListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("listener null");
        }
        listeners.remove(listener);
    }
    @Override
    protected final void onConnectivityChanged(NetworkType fromType, NetworkType toType)
    {
        if (listeners != null && !listeners.isEmpty())
        {
            // Changes to any other type notify no one.
            switch (toType)
            {
                case WIFI:
                case MOBILE:
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null)
                    {
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                        // Requires the active network to be fully CONNECTED, so a network that is
                        // still connecting triggers nothing.
                        if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED)
                        {
                            // Notification passes from different threads run one after another
                            // because each locks the set.
                            synchronized (listeners)
                            {
                                for (NetworkListener callback : (Set<NetworkListener>) listeners)
                                {
                                    if (callback != null)
                                    {
                                        callback.onNetworkAvailable();
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void reset()
    {
        super.reset();
        listeners.clear();
    }
}
