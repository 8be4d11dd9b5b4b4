/*
 * Robolectric tests that drive the main screen through Screen's helpers and read back three
 * things: which animation code the host plays, which bitmap the girl view shows, and which files
 * and touch regions the animation content provides. The screen tests start through launch() or
 * Screen.launch with the shared Device. They move the main looper's clock with step and check
 * codes sampled once per frame or collected by observers as clips end. tearDown stops the device
 * after every test. The last two tests write files under the app's files dir and open an
 * AnimationCache from them directly, with no screen.
 */
package com.jalrenix.app.animation;

import static com.jalrenix.app.animation.Screen.step;
import static com.jalrenix.app.animation.Screen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.jalrenix.app.AlarmActivity;
import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.view.ViewUtil;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The assistant on the main screen: her idle loop, the codes dialogs play, lip-sync, the gestures;
 * her content: the bundled character of a new install, types downloaded from the backend, and their files.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own Device, and
     * tearDown stops it.
     */
    private final Device device = new Device();
    private Main main;
    private AnimationHost host;
    private View touchable;

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Must run before codes, record, tap and shown(), which read these fields and would hit null
     * otherwise.
     */
    private void launch() throws Exception {
        main = Screen.launch(device);
        host = main.getGirlController();
        touchable = main.findViewById(R.id.touchableView);
    }

    /**
     * Returns the bitmap object itself so assertNotSame can tell frames apart by identity; the
     * casts throw if the girl view holds another kind of drawable, where the static overload below
     * returns null instead.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((GirlView) main.findViewById(R.id.girlView)).getDrawable()).getBitmap();
    }

    /** The codes on screen, one sample per frame, for ms milliseconds. */
    private List<String> codes(long ms) {
        List<String> seen = new ArrayList<>();
        // The loop runs ms divided by FRAME_TIME times, rounded up, so the clock always advances
        // at least ms.
        for (long t = 0; t < ms; t += AnimationClip.FRAME_TIME) {
            step(AnimationClip.FRAME_TIME);
            String code = host.getCurrentAnimationCode();
            // Only changes are kept: a clip that holds gives one entry, so "[2]" means idle alone
            // was seen, while 37 then 2 gives "[37, 2]".
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(code)) {
                seen.add(code);
            }
        }
        return seen;
    }

    /** Records the clips of these codes as each one ends, in order, through the host's observers. */
    private List<String> record(String... codes) {
        // The list fills later, while the clock runs, so callers step or wait with Screen.until
        // before reading it.
        List<String> ended = new ArrayList<>();
        for (String code : codes) {
            // One observer per code, each answering only for its own code; they are never removed,
            // so they keep recording for the rest of the test.
            host.addObserver(new AnimationObserver() {
                public Set getCodes() {
                    return Set.of(code);
                }

                public void onEvent() {
                    ended.add(code);
                }
            });
        }
        return ended;
    }

    /** Screen y of a point of the 320 px character image (the girl is drawn higher while she is up). */
    private static float screenY(float imageY) {
        ViewUtil util = ViewUtil.getInstance();
        // For image y 100 with the girl up and a slide distance of 40, the touch goes to screen y
        // 60; with her down it stays 100.
        return imageY - (util.isGirlUp() ? util.getSlideDistance() : 0);
    }

    private void tap(float x, float imageY) {
        // Both events carry the same down time and are 50 ms apart on the app clock, which the
        // gesture detector reads as one short tap.
        long down = SystemClock.uptimeMillis();
        touch(touchable, MotionEvent.ACTION_DOWN, x, screenY(imageY), down);
        step(50);
        touch(touchable, MotionEvent.ACTION_UP, x, screenY(imageY), down);
    }

    @Test
    public void idleLoopsAndADialogStatePlaysItsCodes() throws Exception {
        launch();
        // Right after launch the host plays idle code "2".
        assertEquals("2", host.getCurrentAnimationCode());
        Bitmap first = shown();
        assertEquals(320, first.getWidth());
        step(AnimationClip.FRAME_TIME);
        // The clip changes frames by replacing the bitmap object, which is what the identity check
        // detects.
        assertNotSame("the idle clip moves on frame by frame", first, shown());
        assertEquals("[2]", codes(2000).toString());

        // Observers are added before the dialog starts so that no clip end is missed.
        List<String> ended = record("41", "touch_head");
        // The dialog's single SELECT state names the codes "41,touch_head"; startDialog returns
        // once the bubble shows its question.
        Screen.startDialog(device, Screen.register(device, "<dialog name=\"t_codes\" start=\"S\"><state name=\"S\""
                + " type=\"SELECT\" question=\"Watch me\" animations=\"41,touch_head\"><item text=\"OK\" next=\"\"/></state></dialog>"), "Watch me");
        // Screen.until gives up after 200 rounds of 100 ms on the app clock.
        Screen.until(device, () -> ended.size() == 2);
        assertEquals("its codes in turn", List.of("41", "touch_head"), ended);
        assertEquals("then the idle loop", "2", host.getCurrentAnimationCode());
    }

    @Test
    public void speakClipsLoopWhileTheSpeechStateRuns() throws Exception {
        launch();
        // What BaseSpeechState does when an utterance comes: the FSM's "speak" clips are queued.
        for (String clip : host.getAnimationSequence().getFilesOfType("speak")) {
            host.queueVideo(clip);
        }
        // Over 1.5 s the current clip may finish first, so only the last code seen is checked.
        List<String> seen = codes(1500);
        assertEquals("speak", seen.get(seen.size() - 1));
        assertEquals("[speak]", codes(1000).toString());
        // Stopping drops the speak loop, and within 500 ms only idle remains.
        host.stopAnimation();
        assertEquals("[2]", codes(500).toString());
    }

    @Test
    public void gesturesOnTheGirlPlayTheirClips() throws Exception {
        launch();
        // A single tap counts only once the double-tap timeout has passed, so each single-tap
        // check steps by this first.
        int doubleTap = ViewConfiguration.getDoubleTapTimeout();

        // x 160 is the middle of the 320 px image; image y 100 lies in row 3 of 32 px cells, which
        // the new-install test shows as head.
        tap(160, 100);
        step(doubleTap);
        assertEquals("a tap on her head", "touch_head", host.getCurrentAnimationCode());
        // The second of waiting lets touch_head finish; a gesture made while a clip plays need not
        // start its own.
        step(1000);
        tap(160, 300);
        step(100);
        tap(160, 300);
        // Checked 20 ms after the second tap, well before the double-tap timeout, so the double
        // tap has already been recognised.
        step(20);
        assertEquals("a double tap on her body", "tickle_body", host.getCurrentAnimationCode());
        step(1000);
        // x 10 lies in column 0, where no region is defined.
        tap(10, 300);
        step(doubleTap);
        assertEquals("beside her nothing plays", "2", host.getCurrentAnimationCode());

        long down = SystemClock.uptimeMillis();
        // The finger stays down past the long-press timeout plus 100 ms to start the turning clip.
        touch(touchable, MotionEvent.ACTION_DOWN, 160, screenY(300), down);
        step(ViewConfiguration.getLongPressTimeout() + 100);
        assertEquals("a long press turns her", "rotate_all", host.getCurrentAnimationCode());
        Bitmap before = shown();
        // Dragging to x 120 while still held changes the frame right away, without stepping the
        // clock.
        touch(touchable, MotionEvent.ACTION_MOVE, 120, screenY(300), down);
        assertNotSame("dragging turns the frames", before, shown());
        touch(touchable, MotionEvent.ACTION_UP, 120, screenY(300), down);
        step(600);
        assertEquals("2", host.getCurrentAnimationCode());

        List<String> ended = record("38", "39", "40");
        // Swipe left from x 280 to x 40 at y 200; drag takes raw screen coordinates, not screenY.
        Screen.drag(touchable, 280, 200, 200, 200, 100, 200, 40, 200);
        step(1000);
        assertEquals("a swipe left plays its script", List.of("38", "39", "40"), ended);
        tap(160, 100);
        step(doubleTap);
        assertEquals("once it ended the next gesture runs", "touch_head", host.getCurrentAnimationCode());
        step(1000);

        // A pull down from y 100 to y 250 in raw coordinates, held without lifting.
        down = SystemClock.uptimeMillis();
        touch(touchable, MotionEvent.ACTION_DOWN, 160, 100, down);
        step(20);
        touch(touchable, MotionEvent.ACTION_MOVE, 160, 160, down);
        step(20);
        touch(touchable, MotionEvent.ACTION_MOVE, 162, 250, down);
        assertEquals("pulled down she holds", "[36]", codes(1500).toString());
        touch(touchable, MotionEvent.ACTION_UP, 162, 250, down);
        // Lifting plays 37 and then idle again.
        assertEquals("released she comes back", "[37, 2]", codes(1000).toString());

        // Swipe right from x 40 to x 280 starts clip 41, which holds for the next 2.1 s.
        Screen.drag(touchable, 40, 200, 120, 200, 220, 200, 280, 200);
        assertEquals("a swipe right starts her idle script", "[41]", codes(2100).toString());
        tap(160, 100);
        step(20);
        // A tap on the head 20 ms later switches straight to 42.
        assertEquals("a touch after two seconds ends it", "42", host.getCurrentAnimationCode());
        step(2000);

        // Observer added after the earlier 42 has ended, so only the clip started by this second
        // swipe right can be recorded.
        List<String> played = record("42");
        Screen.drag(touchable, 40, 200, 120, 200, 220, 200, 280, 200);
        step(500);
        // Pausing and resuming the main activity is the leaving of the screen; across 10 s, 42
        // must end exactly once.
        device.mainController.pause().resume();
        step(10000);
        assertEquals("leaving the screen ends it once", List.of("42"), played);
    }

    private static Bitmap shown(ImageView view) {
        // Returns null while the view shows no bitmap, which ringAlarm polls for.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static String region(Map regions, int col, int row) {
        // Region keys are row times 10 plus column: column 5, row 3 gives key 35; the map is raw,
        // so the cast is needed.
        AnimationCodeEntry entry = (AnimationCodeEntry) regions.get(row * 10 + col);
        return entry == null ? null : entry.getKey();
    }

    /** The ringing alarm screen, as AlarmClockService starts it; its clips come from the shown character. */
    private ImageView ringAlarm() {
        // setup() takes the activity through create, start and resume, with the extra naming the
        // push the alarm plays.
        ActivityController<AlarmActivity> alarm = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(device.app, AlarmActivity.class).putExtra("push_name", "alarm_clock_push1")).setup();
        ImageView view = alarm.get().findViewById(R.id.alarmAnimation);
        // Waits up to 10 s of device time for the first bitmap, since clips load after the screen
        // opens.
        device.idleUntil(() -> shown(view) != null, 10000);
        return view;
    }

    @Test
    public void aNewInstallShowsTheBundledCharacterAndBackground() throws Exception {
        Main main = Screen.launch(device);
        // The bundled character's extra files are copied into files/animations on first launch.
        File dir = new File(device.app.getFilesDir(), "animations");
        for (String name : new String[] {"regions.xml", "resources.xml", "background.png"}) {
            assertTrue(name + " is put beside the bundled types", new File(dir, name).exists());
        }
        AnimationService animations = (AnimationService) device.service.getService("animations");
        assertFalse(animations.isAlternative());
        AnimationHost host = main.getGirlController();
        Map regions = host.getTouchAreas();
        // Key 35 is head and key 85 is body; key 80, at the left edge, has no region.
        assertEquals("head", region(regions, 5, 3));
        assertEquals("body", region(regions, 5, 8));
        assertNull(region(regions, 0, 8));
        assertEquals(320, shown((ImageView) main.findViewById(R.id.girlView)).getWidth());
        Bitmap background = shown((ImageView) main.findViewById(R.id.background));
        assertEquals(480, background.getHeight());

        ImageView alarm = ringAlarm();
        assertEquals(320, shown(alarm).getWidth());
        // A bundled character has the plain alarm clip, while the alternative one below has
        // alarm_alt_start.
        assertNotNull(host.getAnimationSequence().getAnimation("alarm_start"));
    }

    @Test
    public void aSuitsConfigIsDownloadedFromTheBackendAndShown() throws Exception {
        Main main = Screen.launch(device);
        AnimationHost host = main.getGirlController();
        AnimationSequence bundled = host.getAnimationSequence();
        AnimationService animations = (AnimationService) device.service.getService("animations");
        animations.select(102);
        // Waits for both the flag and a new sequence object, since either can change first.
        device.idleUntil(() -> animations.isAlternative() && host.getAnimationSequence() != bundled, 30000);
        // Lets the new character draw its first frame before the bitmap checks.
        step(300);

        AnimationCache cache = animations.getAnimation(102);
        File dir = new File(cache.getDirectory());
        // Frames are unpacked from the type zip into <type>/<code>/<frame>.png inside the cache
        // directory.
        assertTrue("the idle clip's frames are unpacked from its type zip", new File(dir, "idle/2/0.png").exists());
        assertEquals("installed types live in the config's folder", 1, cache.getAnimationType("idle").getLocation());
        assertEquals("2", host.getCurrentAnimationCode());
        assertEquals(320, shown((ImageView) main.findViewById(R.id.girlView)).getWidth());
        // The assertion message is the path itself, so a failure shows where the background went.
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
        // Of the hand rects, the first starts at x 300 and runs past the 320 px edge; the others
        // have a non-numeric width, a zero width, and an x of 340 beyond the edge. The face rect
        // spans x and y from 31 to 33.
        write(new File(dir, "regions.xml"), "<Regions><Region name=\"hand\"><Rect x=\"300\" y=\"0\" width=\"100\" height=\"32\"/>"
                + "<Rect x=\"0\" y=\"64\" width=\"wide\" height=\"32\"/><Rect x=\"0\" y=\"96\" width=\"0\" height=\"32\"/>"
                + "<Rect x=\"340\" y=\"128\" width=\"10\" height=\"10\"/></Region>"
                + "<Region name=\"face\"><Rect x=\"31\" y=\"31\" width=\"2\" height=\"2\"/></Region></Regions>");
        // The types text stops in the middle of a second AnimationType element, so the XML is cut
        // short.
        write(new File(dir, "types.xml"), "<AnimationTypes><AnimationType name=\"idle\" versionCode=\"3\" size=\"0\""
                + " location=\"external\"><AnimationList name=\"2\" count=\"2\"/></AnimationType><AnimationType name=\"cut");
        AnimationCache cache = AnimationCache.openFromFile(context, new File(dir, "types.xml").getPath(),
                dir.getPath(), context.getPackageName(), true);

        Map regions = cache.getRegions();
        // Hand's first rect, x 300 and height 32, covers only column 9 of row 0, key 9.
        assertEquals("a rect past the right edge keeps its last column", "hand", region(regions, 9, 0));
        // Face runs from 31 to 33 in both axes, crossing the 32 px cell edge, so it takes columns
        // 0 and 1 of rows 0 and 1.
        assertEquals("a rect on a cell corner takes all four cells", "face", region(regions, 1, 1));
        assertEquals("face", region(regions, 0, 0));
        // Four face cells and one hand cell; the bad rects add no entries.
        assertEquals(4 + 1, regions.size());
        assertEquals("a cut types file keeps the types read before the cut", 1, cache.getAnimationTypeList().size());

        // With no types file, openFromFile returns null instead of an empty cache.
        assertNull("no types file, no cache", AnimationCache.openFromFile(context, new File(dir, "none.xml").getPath(),
                dir.getPath(), context.getPackageName(), true));
    }

    /** A type queued without a zip, as the migration queues the types it moved, and a types file write that fails. */
    @Test
    public void aQueuedTypeKeepsItsFilesAndAFailedWriteTheTypesFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "moved");
        File frame = new File(dir, "idle/2/0.png");
        frame.getParentFile().mkdirs();
        write(frame, "frame");
        File types = new File(dir, "types.xml");
        // The file lists idle with version code 3, and its frame is already on disk.
        write(types, "<AnimationTypes><AnimationType name=\"idle\" versionCode=\"3\" size=\"5\" location=\"external\">"
                + "<AnimationList name=\"2\" count=\"1\"/></AnimationType></AnimationTypes>");
        AnimationCache cache = AnimationCache.openFromFile(context, types.getPath(), dir.getPath(), context.getPackageName(), true);
        // A moved type whose record has no title has no version code, which the types file cannot hold.
        cache.queueAnimationType(new com.common.model.AnimationType("idle"), null);
        // Applying the queued type must not delete the frames already present.
        cache.applyPendingAnimationTypes(context);
        assertTrue("its files stay", frame.exists());
        // Reopening reads the types file from disk, so the check covers what was written, not the
        // cache held in memory.
        AnimationCache reopened = AnimationCache.openFromFile(context, types.getPath(), dir.getPath(), context.getPackageName(), true);
        assertNotNull("the types file keeps what it held", reopened.getAnimationType("idle"));
    }

    private static void write(File file, String text) throws Exception {
        // try-with-resources closes the writer; the text is written in the platform's default
        // charset.
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }
}
