package com.jalrenix.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

/**
 * Keeps the external storage's mounted state, updated by a MediaMountReceiver registered for the
 * mount and unmount broadcasts, and tells the listener of each change.
 */
public final class MediaStateHolder {
    MediaMountListener mountListener;
    boolean mounted;
    private final Context context;
    private MediaMountReceiver receiver;

    public MediaStateHolder(Context context) {
        this.context = context;
        mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme("file");
        receiver = new MediaMountReceiver(this);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Unregisters the mount receiver; call when the owning component is destroyed.
     */
    public void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void setListener(MediaMountListener listener) {
        this.mountListener = listener;
    }
}
