/*
 * Launches Main up to the name question and reads its private speechPrompter field by reflection
 * to get the SpeechFsm. It then steps the main looper one task at a time after setSpeechText,
 * recording each change of state. The expected order is: speech starts before the animation,
 * speech ends while the animation runs, then both stop. After that the text field has its focus
 * back.
 */
package com.jalrenix.app.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Main's speech: the voice starts once the lip-sync loop runs, and its end stops the loop. */
@RunWith(RobolectricTestRunner.class)
public class SpeechFsmTest {
    private final Device device = new Device();
    private final MainScreen screen = new MainScreen(device);

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void speechWaitsForTheLipAnimationAndItsEndStopsIt() throws Exception {
        screen.launch().await("notebook_nameuser", "START");
        Field field = Main.class.getDeclaredField("speechPrompter");
        field.setAccessible(true);
        SpeechFsm fsm = (SpeechFsm) field.get(screen.main);
        assertEquals(SpeechStateType.NO_SPEECH_NO_ANIMATION, fsm.currentState.getStateType());
        // Focus is cleared so the final check can show that the end of speech hands it back.
        screen.field().clearFocus();

        screen.main.setSpeechText("What is your name?");
        List<SpeechStateType> states = new ArrayList<>();
        // At most 5000 tasks run, and the loop stops once four changes are seen. The first entry
        // must differ from the idle state and each later one from the previous entry, so repeated
        // states are not recorded.
        for (int i = 0; i < 5000 && states.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            SpeechStateType type = fsm.currentState.getStateType();
            if (states.isEmpty() ? type != SpeechStateType.NO_SPEECH_NO_ANIMATION : states.get(states.size() - 1) != type) {
                states.add(type);
            }
        }
        assertEquals(Arrays.asList(SpeechStateType.SPEECH_NO_ANIMATION, SpeechStateType.SPEECH_ANIMATION,
                SpeechStateType.NO_SPEECH_ANIMATION, SpeechStateType.NO_SPEECH_NO_ANIMATION), states);
        device.idle(100);
        assertTrue(screen.field().hasFocus());
    }
}
