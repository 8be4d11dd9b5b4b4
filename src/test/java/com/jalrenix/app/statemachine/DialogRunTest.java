/*
 * Drives Main through MainScreen the way a person does: launch, wait for a dialog and state, read
 * the question, then answer or tap. The first test follows the first meeting from the user's name
 * through the assistant's name and the help screen to the idle menu. It then relaunches Main and
 * expects idle straight away. The second opens the options menu and starts a skill from the dock.
 */
package com.jalrenix.app.statemachine;

import static org.junit.Assert.assertEquals;

import com.jalrenix.app.Device;
import com.jalrenix.app.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dialogs run through the app as a person uses it: Main shows each state and takes the answers. */
@RunWith(RobolectricTestRunner.class)
public class DialogRunTest {
    private final Device device = new Device();
    private final MainScreen screen = new MainScreen(device);

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void theFirstMeetingAsksBothNamesGreetsAndResumesTheMenu() throws Exception {
        screen.launch().await("notebook_nameuser", "START");
        assertEquals("What is your name?", screen.question());
        assertEquals("", screen.field().getText().toString());
        screen.answer("Alice");
        screen.await("notebook_nameuser", "DONE");
        assertEquals("Nice to meet you, Alice!", screen.question());
        screen.tap("OK");
        screen.await("notebook_namegirl", "START");
        screen.answer("Eve");
        screen.await("notebook_namegirl", "DONE");
        screen.tap("OK");
        screen.await("hello", "START");
        assertEquals("Hello, Alice! I am Eve. What shall we do?", screen.question());
        screen.tap("What can you do?");
        screen.await("hello", "HOWTOUSE");
        screen.tap("OK");
        screen.await("idle", "START");
        assertEquals("What shall we do, Alice?", screen.question());
        // Reaching the menu leaves firstMeeting stored as the text 1; the relaunch below then
        // starts at idle START, not at the name question.
        assertEquals("1", PreferenceStore.getInstance(device.app).getString("firstMeeting"));

        // Finishing Main and launching a new one shows that the first meeting is not repeated.
        screen.main.finish();
        screen.main = device.launchMain();
        screen.await("idle", "START");
    }

    @Test
    public void theDockListsTheSkillsByNameAndATapStartsOne() throws Exception {
        screen.launch();
        // The options menu is opened only once some dialog is current, waiting up to 20000 for it.
        device.idleUntil(() -> screen.main.getCurrentDialog() != null, 20000);
        screen.main.openOptionsMenu();
        // A dock entry reads as the skill's name and its description joined by an em dash.
        screen.tap("Jokes \u2014 A joke to cheer you up");
        screen.await("joke", "TELL");
        assertEquals("I told my computer I needed a break, and it froze.", screen.question());
    }
}
