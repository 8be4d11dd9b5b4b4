/*
 * Callback that NetworkChangeNotifier invokes when a Wi-Fi or mobile network becomes connected.
 */
package com.jalrenix.app.util;

public interface NetworkListener
{
    public abstract void onNetworkAvailable();
}
