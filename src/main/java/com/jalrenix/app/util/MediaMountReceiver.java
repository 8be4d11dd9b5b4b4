/*
 * Receives storage broadcasts and acts only when the broadcast's path is a prefix of the app's
 * external storage directory. On a match it flips the owner's mounted flag and notifies the
 * owner's listener, once per state change. Every action other than ACTION_MEDIA_MOUNTED is treated
 * as an unmount.
 */
package com.jalrenix.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Broadcast receiver for external storage mount and unmount broadcasts
 */
final class MediaMountReceiver extends BroadcastReceiver {
    private MediaStateHolder owner;

    MediaMountReceiver(MediaStateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        final String externalDir;
        File externalStorageDir = StorageUtil.getExternalSubDir(context, null);
        if (externalStorageDir != null) {
            externalDir = externalStorageDir.getAbsolutePath();
        } else {
            externalDir = null;
        }
        // A broadcast path such as /mnt/sdcard matches an app directory under /mnt/sdcard; when no
        // external directory exists, nothing is done.
        boolean matchesExternalDir = externalDir != null && externalDir.startsWith(intent.getData().getPath());

        if (matchesExternalDir) {
            if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                // The mounted flag suppresses repeated callbacks for duplicate broadcasts, and it
                // only changes while a listener is set.
                if (owner.mountListener != null && !owner.mounted) {
                    owner.mounted = true;
                    owner.mountListener.onMounted();
                }
            } else {
                if (owner.mountListener != null && owner.mounted) {
                    owner.mounted = false;
                    owner.mountListener.onUnmounted();
                }
            }
        }
    }
}
