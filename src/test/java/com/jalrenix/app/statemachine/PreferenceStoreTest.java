/*
 * Checks PreferenceStore's typed reads over values written as text or as objects. These cover
 * numbers and booleans parsed from strings, a Long read back as text, defaults for text that does
 * not parse, and lists. They also cover empty and null strings, and a Base64-encoded serialized
 * object read back through readObject. The store comes from getInstance and outlives the test, so
 * the test's keys are removed in finally.
 */
package com.jalrenix.app.statemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's persistent store: the session, skill lists and saved objects rest on its rules of types.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void valuesKeepTheirTypeAndTextIsReadAsTheTypeAsked() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(app);
        try {
            store.putString("test.id", "42");
            // The text 42 is parsed on read: as an Integer by getInt and as a long by getLong.
            assertEquals(Integer.valueOf(42), store.getInt("test.id", 0));
            assertEquals(42L, store.getLong("test.id", 0L));
            store.put("test.ts", Long.valueOf(1234567890123L));
            assertEquals(1234567890123L, store.getLong("test.ts", 0L));
            // A Long written with put comes back from getString as its decimal text.
            assertEquals("1234567890123", store.getString("test.ts"));
            store.putString("test.enabled", "true");
            assertTrue(store.getBoolean("test.enabled", false));
            store.putString("test.count", "many");
            // Text that is not a number gives the supplied default, 7, instead of failing.
            assertEquals(Integer.valueOf(7), store.getInt("test.count", 7));

            store.putList(new ArrayList(Arrays.asList("news", "joke")), "test.list");
            assertEquals(Arrays.asList("news", "joke"), store.getList("test.list"));
            // An unknown list key gives an empty list, not null.
            assertTrue(store.getList("test.none").isEmpty());

            store.putString("test.name", "");
            // An empty string counts as missing for getStringOrDefault.
            assertEquals("Anna", store.getStringOrDefault("test.name", "Anna"));
            store.put("test.name", null);
            // Putting null removes the key altogether.
            assertFalse(store.contains("test.name"));

            // Serializes a list with Java object streams and stores it as Base64 text, the form
            // readObject decodes.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new ArrayList(Arrays.asList("a", "b")));
            out.close();
            store.putString("test.object", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
            assertEquals(Arrays.asList("a", "b"), store.readObject("test.object"));
            try {
                // A key that was never saved makes readObject throw FileNotFoundException.
                store.readObject("test.none");
                fail("read an object that was never saved");
            } catch (FileNotFoundException expected) {
            }
        } finally {
            // the store outlives this test
            for (String key : new String[] {"test.id", "test.ts", "test.enabled", "test.count", "test.list", "test.object"}) {
                store.remove(key);
            }
        }
    }
}
