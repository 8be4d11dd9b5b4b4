package com.jalrenix.app.util;

/**
 * A simple callback that allows a client to receive notifications about external storage
 * mounted/ unmounted state changes
 */
public interface MediaMountListener {
    /**
     * Called only when state actually changes, never twice in a row.
     */
    public void onMounted();
    public void onUnmounted();
}
