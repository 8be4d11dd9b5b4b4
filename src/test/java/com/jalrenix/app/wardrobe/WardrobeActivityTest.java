/*
 * Drives the wardrobe end to end on a simulated device. It launches Main, sends the "wardrobe"
 * dialog, waits for the journal button to offer the wardrobe, clicks it and captures the intent it
 * starts. WardrobeActivity is then built from that same intent while a receiver listens for the
 * closed broadcast, and the first list entry is picked. The test checks what follows: the activity
 * finishes, the animation service switches to an alternative sequence, exactly one closed
 * broadcast arrives, and the stored current config id becomes 101.
 */
package com.jalrenix.app.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.animation.AnimationSequence;
import com.jalrenix.app.animation.Screen;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The wardrobe: the suits owned for the assistant, opened by the wardrobe skill's "wardrobe" action; picking one puts it on. */
@RunWith(RobolectricTestRunner.class)
public class WardrobeActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Device, and tearDown
     * stops only that one.
     */
    private final Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void pickingAnOwnedSuitPutsItOn() throws Exception {
        Main main = Screen.launch(device);
        // the shipped wardrobe skill: the journal opens on the suit the assistant wears, then the wardrobe
        Screen.sendDialog(device, "wardrobe");
        // Screen.until keeps polling until the condition holds. The click below therefore happens
        // only once the journal is shown and its button reads the wardrobe label.
        Screen.until(device, () -> main.getJournal().isVisible()
                && "Open the wardrobe".equals(String.valueOf(((TextView) main.findViewById(R.id.journal_button)).getText())));
        main.findViewById(R.id.journal_button).performClick();
        // peek leaves the intent queued. The getNextStartedActivity call that follows removes it,
        // so later checks see only newer starts.
        Screen.until(device, () -> shadowOf(device.app).peekNextStartedActivity() != null);
        Intent started = shadowOf(device.app).getNextStartedActivity();
        assertEquals(WardrobeActivity.class.getName(), started.getComponent().getClassName());

        List<String> closed = new ArrayList<>();
        // The receiver is registered before the activity is built, so a closed broadcast sent
        // during the pick is recorded.
        device.app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                closed.add(intent.getAction());
            }
        }, new IntentFilter("com.jalrenix.app.ACTION_WARDROBE_CLOSED"));
        // Building the activity from the captured intent gives WardrobeActivity exactly the extras
        // the journal sent.
        WardrobeActivity wardrobe = Robolectric.buildActivity(WardrobeActivity.class, started).setup().get();
        ListView list = wardrobe.findViewById(R.id.wardrobe_list);
        // The test waits until the adapter has entries, and only then asserts that there are
        // exactly two.
        Screen.until(device, () -> list.getAdapter().getCount() > 0);
        assertEquals("the worn suit and the free one", 2, list.getAdapter().getCount());
        assertEquals("the assistant's own suit is worn from the start", "\u2713 Everyday", String.valueOf(list.getAdapter().getItem(0)));
        assertEquals(View.GONE, wardrobe.findViewById(R.id.wardrobe_empty_header).getVisibility());

        AnimationService animations = (AnimationService) device.service.getService("animations");
        // The sequence is kept for an identity check: the wait below ends only when the controller
        // holds a different sequence object.
        AnimationSequence bundled = main.getGirlController().getAnimationSequence();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(wardrobe.isFinishing());
        Screen.until(device, () -> animations.isAlternative() && main.getGirlController().getAnimationSequence() != bundled);
        assertEquals("the screens it was opened from learn it closed", List.of("com.jalrenix.app.ACTION_WARDROBE_CLOSED"), closed);
        // The reader must report 101 as the current config once the picked suit's config has been
        // fetched.
        assertEquals("the suit's config is downloaded and worn", 101L, AssistantPreferenceReader.getInstance(device.app).getCurrentConfigId());
    }
}
