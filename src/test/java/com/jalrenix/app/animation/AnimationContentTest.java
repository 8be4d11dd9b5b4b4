package com.jalrenix.app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalrenix.app.AlarmActivity;
import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

/** The assistant's content: the bundled character of a new install, types downloaded from the backend, and their files. */
@RunWith(RobolectricTestRunner.class)
public class AnimationContentTest {
    private final Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static String region(Map regions, int col, int row) {
        AnimationCodeEntry entry = (AnimationCodeEntry) regions.get(row * 10 + col);
        return entry == null ? null : entry.getKey();
    }

    /** The ringing alarm screen, as AlarmClockService starts it; its clips come from the shown character. */
    private ImageView ringAlarm() {
        ActivityController<AlarmActivity> alarm = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(device.app, AlarmActivity.class).putExtra("push_name", "alarm_clock_push1")).setup();
        ImageView view = alarm.get().findViewById(R.id.alarmAnimation);
        device.idleUntil(() -> shown(view) != null, 10000);
        return view;
    }

    @Test
    public void aNewInstallShowsTheBundledCharacterAndBackground() throws Exception {
        Main main = Screen.launch(device);
        File dir = new File(device.app.getFilesDir(), "animations");
        for (String name : new String[] {"regions.xml", "resources.xml", "background.png"}) {
            assertTrue(name + " is put beside the bundled types", new File(dir, name).exists());
        }
        AnimationService animations = (AnimationService) device.service.getService("animations");
        assertFalse(animations.isAlternative());
        AnimationHost host = main.getGirlController();
        Map regions = host.getTouchAreas();
        assertEquals("head", region(regions, 5, 3));
        assertEquals("body", region(regions, 5, 8));
        assertNull(region(regions, 0, 8));
        assertEquals(320, shown((ImageView) main.findViewById(R.id.girlView)).getWidth());
        Bitmap background = shown((ImageView) main.findViewById(R.id.background));
        assertEquals(480, background.getHeight());

        ImageView alarm = ringAlarm();
        assertEquals(320, shown(alarm).getWidth());
        assertNotNull(host.getAnimationSequence().getAnimation("alarm_start"));
    }

    @Test
    public void aSuitsConfigIsDownloadedFromTheBackendAndShown() throws Exception {
        Main main = Screen.launch(device);
        AnimationHost host = main.getGirlController();
        AnimationSequence bundled = host.getAnimationSequence();
        AnimationService animations = (AnimationService) device.service.getService("animations");
        animations.select(102);
        device.idleUntil(() -> animations.isAlternative() && host.getAnimationSequence() != bundled, 30000);
        Screen.settle(device, 500);

        AnimationCache cache = animations.getAnimation(102);
        File dir = new File(cache.getDirectory());
        assertTrue("the idle clip's frames are unpacked from its type zip", new File(dir, "idle/2/0.png").exists());
        assertEquals("installed types live in the config's folder", 1, cache.getAnimationType("idle").getLocation());
        assertEquals("2", host.getCurrentAnimationCode());
        assertEquals(320, shown((ImageView) main.findViewById(R.id.girlView)).getWidth());
        assertTrue(cache.getBackgroundPath(), cache.getBackgroundPath().startsWith(dir.getPath()));
        assertEquals(480, shown((ImageView) main.findViewById(R.id.background)).getHeight());
        assertEquals("head", region(host.getTouchAreas(), 5, 3));

        assertNotNull("an alternative character rings with the alt clips",
                host.getAnimationSequence().getAnimation("alarm_alt_start"));
        assertEquals(320, shown(ringAlarm()).getWidth());
    }

    /** regions.xml rules (Rect2 cells, bad rects) and a cache whose files are missing or broken. */
    @Test
    public void regionsAndBrokenContent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "broken");
        dir.mkdirs();
        write(new File(dir, "regions.xml"), "<Regions><Region name=\"hand\"><Rect x=\"300\" y=\"0\" width=\"100\" height=\"32\"/>"
                + "<Rect x=\"0\" y=\"64\" width=\"wide\" height=\"32\"/><Rect x=\"0\" y=\"96\" width=\"0\" height=\"32\"/>"
                + "<Rect x=\"340\" y=\"128\" width=\"10\" height=\"10\"/></Region>"
                + "<Region name=\"face\"><Rect x=\"31\" y=\"31\" width=\"2\" height=\"2\"/></Region></Regions>");
        write(new File(dir, "types.xml"), "<AnimationTypes><AnimationType name=\"idle\" versionCode=\"3\" size=\"0\""
                + " location=\"external\"><AnimationList name=\"2\" count=\"2\"/></AnimationType><AnimationType name=\"cut");
        AnimationCache cache = AnimationCache.openFromFile(context, new File(dir, "types.xml").getPath(),
                dir.getPath(), context.getPackageName(), true);

        Map regions = cache.getRegions();
        assertEquals("a rect past the right edge keeps its last column", "hand", region(regions, 9, 0));
        assertEquals("a rect on a cell corner takes all four cells", "face", region(regions, 1, 1));
        assertEquals("face", region(regions, 0, 0));
        assertEquals(4 + 1, regions.size());
        assertEquals("a cut types file keeps the types read before the cut", 1, cache.getAnimationTypeList().size());

        assertNull("no types file, no cache", AnimationCache.openFromFile(context, new File(dir, "none.xml").getPath(),
                dir.getPath(), context.getPackageName(), true));
    }

    private static void write(File file, String text) throws Exception {
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }
}
