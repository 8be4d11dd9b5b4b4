package com.jalrenix.app.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Kind of the active network connection.
 */
public enum NetworkType {
    NONE,
    WIFI,
    MOBILE,
    OTHER;

    /**
     * The kind of the given network; NONE when there is none or it is not connected.
     */
    static NetworkType of(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            default:
                return OTHER;
        }
    }
}
