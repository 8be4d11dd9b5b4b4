package com.jalrenix.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Watches connectivity broadcasts from its construction until release() and reports each change
 * of the active network's kind to onConnectivityChanged.
 */
public abstract class NetworkReceiver extends BroadcastReceiver {
    protected final Context context;
    private NetworkType currentType;
    private boolean registered;

    public NetworkReceiver(Context context) {
        this.context = context;
        currentType = readType();
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    private NetworkType readType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return NetworkType.of(cm == null ? null : cm.getActiveNetworkInfo());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType newType = readType();
        NetworkType oldType;
        synchronized (this) {
            oldType = currentType;
            currentType = newType;
        }
        if (oldType != newType) {
            onConnectivityChanged(oldType, newType);
        }
    }

    protected abstract void onConnectivityChanged(NetworkType fromType, NetworkType toType);

    /**
     * Forgets the last seen kind; it is read again from the current network.
     */
    public void reset() {
        synchronized (this) {
            currentType = readType();
        }
    }

    /**
     * Stops watching.
     */
    public void release() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }
}
