/*
 * Binder that hands out its MediaPlayerService through a weak reference, so getService returns
 * null once the service has been collected.
 */
package com.jalrenix.app;

import android.os.Binder;

import java.lang.ref.WeakReference;

public final class MediaPlayerBinder extends Binder {
    private final WeakReference serviceRef;

    public MediaPlayerBinder(MediaPlayerService service) {
        this.serviceRef = new WeakReference(service);
    }

    public final MediaPlayerService getService() {
        return (MediaPlayerService) this.serviceRef.get();
    }
}
