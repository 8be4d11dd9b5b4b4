package com.jalrenix.app;

import android.content.ServiceConnection;

/**
 * What a client of MAssistantService is told about its binding. The connected service is handed
 * over only once the service has initialized its services. Subclasses override one name of each
 * pair (onConnected or onServiceConnected, onDisconnected or onServiceDisconnected); each name
 * leads to the other.
 */
public abstract class AssistantServiceCallback {
    /** Set by MAssistantService.bindService; unbindService releases it. */
    ServiceConnection connection;

    public void onConnected(AssistantBinder binder) {
        onServiceConnected(binder);
    }

    public void onServiceConnected(AssistantBinder binder) {
        onConnected(binder);
    }

    public void onDisconnected() {
        onServiceDisconnected();
    }

    public void onServiceDisconnected() {
        onDisconnected();
    }

    /**
     * The binding gave no service (no binder, or the binding died). Clients that care override it.
     */
    public void onError() {
    }
}
