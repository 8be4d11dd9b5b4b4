/*
 * Checks two utility classes against the app's Robolectric environment. Storage paths are compared
 * with one another rather than with fixed strings. The feature list is built after the test seeds
 * a system feature, a stored profile list and a config entry. Those seeded values live in shared
 * singletons, so they are removed in a finally block and later tests see them unset.
 */
package com.jalrenix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalrenix.app.statemachine.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Where the app keeps its downloads (StorageUtil), and the feature list it sends for the skills
 * it may get (FeatureUtil).
 */
@RunWith(RobolectricTestRunner.class)
public class StorageAndFeaturesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadFoldersLieUnderThisAppsExternalFiles() throws Exception {
        // Asking for the skills folder creates it. Passing null gives the base folder it sits in,
        // whose path is the external files path.
        File skills = StorageUtil.getExternalSubDir(app, StorageUtil.skillsDirName);
        assertTrue(skills.isDirectory());
        assertEquals(StorageUtil.getExternalSubDir(app, null), skills.getParentFile());
        assertEquals(skills.getParent(), StorageUtil.getExternalFilesPath(app));
        // The old path is the current one with the package name swapped for the given one.
        String old = StorageUtil.getOldExternalFilesPath(app, "com.example.oldvoice");
        assertEquals(skills.getParent().replace(app.getPackageName(), "com.example.oldvoice"), old);

        File revision = new File(skills, "revision.txt");
        FileWriter out = new FileWriter(revision);
        out.write("12\n34\n");
        out.close();
        // Lines are read back joined with no separator, so "12\n34\n" comes out as "1234". A
        // missing file yields an empty string, not an exception.
        assertEquals("1234", StorageUtil.readFileText(revision.getPath()));
        assertEquals("", StorageUtil.readFileText(new File(skills, "none").getPath()));
    }

    @Test
    public void theFeatureListNamesEachSdkLevelAndWhatDeviceServerAndConfigAdd() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.putList(Arrays.asList("premium"), "profile.features");
        // The config keeps its values in a private Properties field, which is reached by
        // reflection so the test can add an entry.
        Field field = AppConfig.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties config = (Properties) field.get(AppConfig.getInstance(app));
        // A comma list with a space after the comma. "voice:2" must expand to voice.1 and voice.2
        // and must never appear as written.
        config.setProperty("additional_features", "maps, voice:2");
        List<String> features;
        try {
            features = FeatureUtil.getExpandedFeatures(app);
        } finally {
            // the store and the config outlive this test
            store.remove("profile.features");
            config.remove("additional_features");
        }
        // The SDK entries use a dot and are checked at both ends: android.1 and the running level
        // are present, and the next level is not.
        assertTrue(features.contains("android.1"));
        assertTrue(features.contains("android." + Build.VERSION.SDK_INT));
        assertFalse(features.contains("android." + (Build.VERSION.SDK_INT + 1)));
        assertFalse(features.contains("android:" + Build.VERSION.SDK_INT));
        // With telephony reported above, the call_phone entry is expected along with the profile
        // and config additions.
        assertTrue(features.containsAll(Arrays.asList("com.jalrenix.switty.streaming", "com.jalrenix.switty.call_phone",
                "premium", "maps", "voice.1", "voice.2")));
        assertFalse(features.contains("voice:2"));
        // The package name is expected as the final entry.
        assertEquals(app.getPackageName(), features.get(features.size() - 1));
    }
}
