/*
 * Sends system broadcasts to the Robolectric application and reads back what the receivers did:
 * services they started, and listener calls recorded in a buffer or a counter. Every broadcast is
 * followed by idling the main looper, so receivers have run before anything is asserted. Started
 * services are taken one at a time from Robolectric's queue, so a null means nothing new was
 * started since the last read.
 */
package com.jalrenix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/**
 * What the app hears of the system: network changes (the service's notifier and its listeners),
 * external storage mounts and phone call states.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A connected, available network of the given type, for the shadow connectivity manager to
     * report as active.
     */
    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started service off the queue, so each call consumes one; it returns null
     * when none is left.
     */
    private String startedAction() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getAction();
    }

    @Test
    public void aNetworkComingUpMakesTheServicePushTheRegistry() {
        Device device = new Device();
        MAssistantService service = device.createService();
        try {
            // the registry's singletons outlive earlier tests: it is not pushed yet
            PreferenceStore.getInstance(app).remove("registry_pushed");
            // No active network comes first, so the later wifi broadcast is a change from nothing.
            ConnectivityManager connectivity = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Empties the queue so that the next assert sees only what the wifi change starts.
            while (startedAction() != null) {
                // what the service started on its own
            }

            // Going from no network to wifi must start the registry push.
            shadowOf(connectivity).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
            broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertEquals("com.jalrenix.app.VariableRegistryManager.ACTION_PUSH_REGISTRY", startedAction());

            // no change of kind, or a kind other than wifi and mobile: nobody is told
            broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The repeated wifi broadcast and this ethernet one are checked together: neither may
            // start anything.
            shadowOf(connectivity).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_ETHERNET));
            broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertNull(startedAction());

            // Going from wifi to mobile is a change of kind, so the push starts again.
            shadowOf(connectivity).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE));
            broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertEquals("com.jalrenix.app.VariableRegistryManager.ACTION_PUSH_REGISTRY", startedAction());

            // Once the service's binder is released, even a change back to wifi starts nothing.
            service.getServiceBinder().release();
            shadowOf(connectivity).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
            broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertNull(startedAction());
        } finally {
            // Stopping the device in finally tears the service down even when an assert fails.
            device.stop();
        }
    }

    @Test
    public void eachChangeOfTheAppsStorageVolumeIsToldOnce() {
        // The state starts as mounted, so the first unmount of the app's volume counts as a
        // change.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStateHolder holder = new MediaStateHolder(app);
        final StringBuilder told = new StringBuilder();
        holder.setListener(new MediaMountListener() {
            public void onMounted() {
                told.append("mounted ");
            }

            public void onUnmounted() {
                told.append("unmounted ");
            }
        });
        // The app's volume is taken as the parent of the external files base folder; other is a
        // path outside it.
        Uri volume = Uri.fromFile(StorageUtil.getExternalSubDir(app, null).getParentFile());
        Uri other = Uri.fromFile(new File("/mnt/usb"));

        // In order: another volume's unmount is ignored, the app's unmount is told, the repeated
        // unmount is not, and the mount is told.
        broadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, other));
        broadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, volume));
        broadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, volume));
        broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, volume));
        assertEquals("unmounted mounted ", told.toString());
    }

    @Test
    public void onlyTheEndOfACallIsTold() {
        final int[] idle = new int[1];
        PhoneStateMonitor monitor = new PhoneStateMonitor(app, new PhoneStateCallback() {
            public void onCallIdle() {
                idle[0]++;
            }
        });
        // The action is spelled out as a string. Ringing and off-hook must not call back.
        broadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", TelephonyManager.EXTRA_STATE_RINGING));
        broadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", TelephonyManager.EXTRA_STATE_OFFHOOK));
        assertEquals(0, idle[0]);
        broadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", TelephonyManager.EXTRA_STATE_IDLE));
        assertEquals(1, idle[0]);

        // After unregister the monitor hears nothing more, so a second idle leaves the count at 1.
        monitor.unregister();
        broadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", TelephonyManager.EXTRA_STATE_IDLE));
        assertEquals(1, idle[0]);
    }
}
