/*
 * Drives MAssistantContentProvider as another app would, calling the ContentResolver from a worker
 * thread while the test thread runs the main looper, so the provider can bind to MAssistantService
 * and wait for it. The first test reads, updates and deletes a skill variable, then tries URIs and
 * operations that yield nothing. The second forces the provider back to a disconnected state and
 * lets the service connect before the asking thread gets past connectionLock. After each test the
 * worker is shut down and the Device stopped.
 */
package com.jalrenix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Other apps read and write skill variables through content://com.jalrenix.app/skill/<skill>/var/<var>. */
@RunWith(RobolectricTestRunner.class)
public class MAssistantContentProviderTest {
    private static final Uri QUERY = Uri.parse("content://com.jalrenix.app/skill/about_me/var/query");

    private final Device device = new Device();
    /**
     * Single worker thread for resolver calls, so blocking waits inside the provider never stall
     * the main looper the test idles.
     */
    private final ExecutorService otherApp = Executors.newSingleThreadExecutor();

    @After
    public void stop() {
        otherApp.shutdownNow();
        device.stop();
    }

    private ContentResolver resolver() {
        return device.app.getContentResolver();
    }

    /** The value the provider gives, asked off the main thread as another app's call is; the system runs meanwhile. */
    private <T> T ask(Callable<T> call) throws Exception {
        Future<T> answer = otherApp.submit(call);
        // Each idle step delivers the intents the service was started with once the service
        // exists, so work the provider triggers through it can run; the wait ends when the
        // worker's call has finished, or after 60 s.
        device.idleUntil(() -> {
            if (device.service != null) {
                device.deliverStartedIntents();
            }
            return answer.isDone();
        }, 60000);
        return answer.get();
    }

    private String read(Uri uri) throws Exception {
        return ask(() -> {
            // A null cursor is mapped to the text "no cursor", so one assertEquals tells a refused
            // URI apart from an unset variable, which comes back as null.
            Cursor cursor = resolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return "no cursor";
            }
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("value"));
        });
    }

    @Test
    public void skillVariablesAreReadWrittenAndDeletedThroughTheService() throws Exception {
        device.startBackend();
        device.signPackage();
        // a binding that gives no service (the system has no binder for it yet) answers nothing
        Intent bind = new Intent("MAssistantService.BIND").setClass(device.app, MAssistantService.class);
        // Binding this intent yields a null binder, so the first read gets no cursor.
        shadowOf(device.app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(device.app, MAssistantService.class), null);
        assertEquals("no cursor", read(QUERY));
        // the next access binds again, and waits until the started service runs its services
        device.createService();
        // With the service created, an unset variable reads as null rather than no cursor.
        assertNull(read(QUERY));
        ContentValues values = new ContentValues();
        values.put("value", "weather");
        assertEquals(Integer.valueOf(1), ask(() -> resolver().update(QUERY, values, null, null)));
        assertEquals("weather", read(QUERY));
        // The update shows in the service's variable store under the skill and variable joined by
        // a dot, here about_me.query.
        assertEquals("weather", device.service.getVariablesStore().getValue("about_me.query"));
        assertEquals(Integer.valueOf(1), ask(() -> resolver().delete(QUERY, null, null)));
        assertNull(read(QUERY));
        // what is not a skill's variable
        assertEquals("no cursor", read(Uri.parse("content://com.jalrenix.app/skill/nosuch/var/query")));
        assertEquals("no cursor", read(Uri.parse("content://com.jalrenix.app/other")));
        assertEquals("vnd.android.cursor.item/vnd.com.jalrenix.everfiends.string", resolver().getType(QUERY));
        // Insert returns null even for a valid variable URI; values are set by update.
        assertNull(resolver().insert(QUERY, values));
    }

    @Test
    public void aConnectionMadeBeforeTheQueryWaitsForItIsNotWaitedFor() throws Exception {
        device.startBackend();
        device.signPackage();
        device.createService();
        assertNull(read(QUERY));
        try (ContentProviderClient client = resolver().acquireContentProviderClient(QUERY)) {
            MAssistantContentProvider provider = (MAssistantContentProvider) client.getLocalContentProvider();
            // the service went away, and the next query binds again: the service connects on the
            // main thread while the asking thread is between binding and waiting
            provider.connectionState = ConnectionState.DISCONNECTED;
            provider.serviceRef = null;
            Future<Cursor> answer;
            // While the test holds connectionLock, the idle loop runs until the asking thread sits
            // BLOCKED on a monitor and the connection is already CONNECTED; leaving the block
            // releases the lock and lets the query go on.
            synchronized (provider.connectionLock) {
                Thread[] asking = new Thread[1];
                answer = otherApp.submit(() -> {
                    asking[0] = Thread.currentThread();
                    return resolver().query(QUERY, null, null, null, null);
                });
                device.idleUntil(() -> asking[0] != null && asking[0].getState() == Thread.State.BLOCKED
                        && provider.connectionState == ConnectionState.CONNECTED, 10000);
            }
            // A cursor within 10 s shows the query did not wait for a connection that had already
            // been made.
            assertNotNull(answer.get(10, TimeUnit.SECONDS));
        }
    }
}
