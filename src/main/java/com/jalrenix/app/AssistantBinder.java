package com.jalrenix.app;

import android.os.Binder;

import java.lang.ref.WeakReference;

/**
 * The local binder of MAssistantService.
 */
public final class AssistantBinder extends Binder {
    private final WeakReference serviceRef;

    public AssistantBinder(MAssistantService service) {
        this.serviceRef = new WeakReference(service);
    }

    /**
     * Null once the service has been garbage collected.
     */
    public final MAssistantService getService() {
        return (MAssistantService) serviceRef.get();
    }

    public final MAssistantService getAssistantService() {
        return getService();
    }
}
