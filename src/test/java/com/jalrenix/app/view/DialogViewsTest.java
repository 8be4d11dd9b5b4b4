/*
 * Drives the main screen through whole dialogs on a Device that is built for each test and stopped
 * again in tearDown. Screen.until waits on a condition and Screen.step lets a fixed time pass;
 * checks on the screen follow one of them. Views are found through shown and history, which pick
 * whichever of two stacked layers is visible, since the same id exists in both. Stored answers are
 * read back from the profile service's variables through profile.
 */
package com.jalrenix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.animation.Screen;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The dialog on the main screen: phrase bubble and history, the girl moving up for input, the answer widgets;
 * and the screen's smaller parts: loading hints, the microphone level, the volume indicator, the input filters.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogViewsTest {
    /**
     * A fresh device for each test; main is assigned by each test once its activity exists.
     */
    private final Device device = new Device();
    private Main main;

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Searches the visible reaction panel layer, otherwise the other one. It returns null while
     * the id is not there yet, which the alarm test relies on when it waits.
     */
    private View shown(int id) {
        View layer = main.findViewById(R.id.reactionPanelVisible);
        if (layer.getVisibility() != View.VISIBLE) {
            layer = main.findViewById(R.id.reactionPanelInvisible);
        }
        return layer.findViewById(id);
    }

    /**
     * The same choice between the two history layers.
     */
    private View history(int id) {
        View layer = main.findViewById(R.id.historyVisible);
        if (layer.getVisibility() != View.VISIBLE) {
            layer = main.findViewById(R.id.historyInvisible);
        }
        return layer.findViewById(id);
    }

    /** Types the text and sends it with the keyboard's Done key; waits for the next phrase. */
    private void send(EditText edit, String text, String next) {
        // The Done action sends the answer as the keyboard would, and the wait ends only on the
        // exact next phrase.
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screen.until(device, () -> next.equals(Screen.phrase(main)));
    }

    /**
     * Reads an answer the dialog stored in the profile service.
     */
    private Object profile(String name) {
        return ((BaseService) device.service.getService("profile")).getVariable(name);
    }

    @Test
    public void phraseBubbleHistoryAndTheGirlMovingUpForInput() throws Exception {
        main = Screen.launch(device);
        assertEquals("What is your name?", Screen.phrase(main));
        // The girl is up while a text field is shown, and down once the dialog offers buttons.
        assertTrue("she moves up for a text input", ViewUtil.getInstance().isGirlUp());
        send((EditText) shown(R.id.editText), "Alice", "Nice to meet you, Alice!");
        assertFalse("and down again for buttons", ViewUtil.getInstance().isGirlUp());
        // The sent answer and the phrase before it both stay visible in the history.
        TextView answer = (TextView) history(R.id.previousAnswer);
        assertEquals("Alice", answer.getText().toString());
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(View.VISIBLE, history(R.id.previousPhrase).getVisibility());

        // a hardware Enter sends the answer once
        Screen.click(main, "OK");
        Screen.until(device, () -> "What will you call me?".equals(Screen.phrase(main)));
        EditText edit = (EditText) shown(R.id.editText);
        edit.setText("Kate");
        // Down and up are both sent, as in a real key press.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screen.until(device, () -> Screen.phrase(main).startsWith("Then I am Kate."));
        // Three more seconds pass and the phrase has not moved on, so the press did not send a
        // second answer.
        Screen.step(3000);
        assertTrue(Screen.phrase(main), Screen.phrase(main).startsWith("Then I am Kate."));
    }

    @Test
    public void answerWidgetsOfEachEditType() throws Exception {
        main = Screen.launch(device);
        Screen.startDialog(device, "notebook_birthdayuser", "When is your birthday?");
        DatePicker date = (DatePicker) shown(R.id.DatePicker01);
        date.updateDate(1985, Calendar.MARCH, 9);
        shown(R.id.Button01).performClick();
        Calendar birthday = Calendar.getInstance();
        // The stored birthday is a millisecond count that is parsed on each check. The wait ends
        // once the year matches and the question has gone; month and day are checked after it.
        Screen.until(device, () -> {
            birthday.setTimeInMillis(Long.parseLong(String.valueOf(profile("rawBirthday"))));
            return birthday.get(Calendar.YEAR) == 1985 && !Screen.phrase(main).startsWith("When");
        });
        assertEquals(Arrays.asList(Calendar.MARCH, 9), Arrays.asList(birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)));

        Screen.sendDialog(device, "alarm_clock");
        Screen.until(device, () -> Screen.phrase(main).startsWith("Alarm 1:"));
        Screen.click(main, "Set alarm 1");
        // The time picker appears only once the click is handled, so the lookup is retried until
        // it is found.
        Screen.until(device, () -> shown(R.id.timePicker) != null);
        TimePicker time = (TimePicker) shown(R.id.timePicker);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        shown(R.id.okButton).performClick();
        Screen.until(device, () -> Screen.phrase(main).startsWith("Alarm 1: 7:30"));
    }

    @Test
    public void aButtonPinnedToAScreenTheListDoesNotReachStillShows() throws Exception {
        main = Screen.launch(device);
        // A one-state dialog registered for this test: three SELECT items, the second of which has
        // a group and a slot.
        Screen.startDialog(device, Screen.register(device, "<dialog name=\"t_pins\" start=\"S\"><state name=\"S\" type=\"SELECT\""
                + " question=\"Pick one\"><item text=\"One\" next=\"\"/><item text=\"Two\" group=\"5\" slot=\"FIRST\" next=\"\"/>"
                + "<item text=\"Three\" next=\"\"/></state></dialog>"), "Pick one");
        // Half a second lets the list lay out before the gallery is searched.
        Screen.step(500);
        for (String text : new String[] {"One", "Two", "Three"}) {
            // Screen.find returns null for text that is not in the gallery. Every item, including
            // the one with a slot, must be there.
            assertTrue(text, Screen.find(shown(R.id.gallery), text) != null);
        }
    }

    @Test
    public void theWaitingTextShowsWhileARequestRuns() throws Exception {
        main = Screen.launch(device);
        // The backend stand-in serves one request at a time: holding it keeps the request running.
        synchronized (device.backend) {
            // While the request is held, the progress line shows its description, the phrase is
            // empty and the girl plays "wait".
            Screen.sendDialog(device, "wardrobe");
            Screen.until(device, () -> history(R.id.progress_full).getVisibility() == View.VISIBLE);
            assertEquals("Looking through my wardrobe", ((TextView) history(R.id.progress_description)).getText().toString());
            assertEquals("the phrase waits too", "", Screen.phrase(main));
            assertEquals("she plays her waiting clip", "wait", main.getGirlController().getCurrentAnimationCode());
        }
        // Leaving the block lets the request finish. The wait ends when the journal is shown, and
        // by then the progress line is gone.
        Screen.until(device, () -> main.getJournal().isVisible());
        assertEquals(View.GONE, history(R.id.progress_full).getVisibility());
        // The waiting clip must eventually be replaced.
        Screen.until(device, () -> !"wait".equals(main.getGirlController().getCurrentAnimationCode()));
    }

    @Test
    public void loadingHintsTurnUntilTheAssistantIsConnected() throws Exception {
        // The steps are taken one by one, and the service's started intents stay undelivered until
        // deliverStartedIntents, so the screen remains in its loading state.
        device.startBackend();
        device.signPackage();
        device.createService();
        device.mainController = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(device.app, Main.class)).setup();
        main = device.mainController.get();
        View loading = main.findViewById(R.id.loading_progress_view);
        TextView hint = (TextView) main.findViewById(R.id.loading_progress_text);
        List<String> hints = Arrays.asList(main.getResources().getStringArray(R.array.loading_hint));
        // After 700 ms the loading view shows a hint from the loading_hint array.
        Screen.step(700);
        assertEquals(View.VISIBLE, loading.getVisibility());
        String first = hint.getText().toString();
        assertTrue(first, hints.contains(first));
        // Five seconds later a different hint from the same array is shown.
        Screen.step(5000);
        assertTrue("the next hint after five seconds", hints.contains(hint.getText().toString()));
        assertFalse(first.equals(hint.getText().toString()));

        // Delivering the held intents ends the loading, and the view goes GONE.
        device.deliverStartedIntents();
        Screen.until(device, () -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void theMicrophoneOfATextInputShowsTheVoiceLevel() throws Exception {
        // Registers a service for the recognition interface so that the shadow package manager
        // reports a speech recognizer.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "com.example.recognizer";
        recognizer.serviceInfo.name = "Recognizer";
        shadowOf(device.app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        main = Screen.launch(device);
        // The click starts listening, and the shadow hands back the recognizer it created.
        shown(R.id.microphone).performClick();
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ImageView meter = (ImageView) shown(R.id.mic_active);
        // An RMS of 20 must set the meter drawable's level to 5000, while 8 gives 0.
        shadowOf(listening).triggerOnRmsChanged(20f);
        assertEquals(5000, meter.getDrawable().getLevel());
        shadowOf(listening).triggerOnRmsChanged(8f);
        assertEquals("quiet is nothing", 0, meter.getDrawable().getLevel());
        // End of speech resets the meter to 0 even after a loud value, and the progress indicator
        // shows.
        shadowOf(listening).triggerOnRmsChanged(30f);
        shadowOf(listening).triggerOnEndOfSpeech();
        assertEquals(0, meter.getDrawable().getLevel());
        assertEquals(View.VISIBLE, shown(R.id.mic_progress).getVisibility());
    }

    @Test
    public void volumeKeysShowTheVolumeIndicator() throws Exception {
        main = Screen.launch(device);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // A volume-up press made of a down and an up event. The indicator is the latest dialog 100
        // ms later.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        Screen.step(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected text is the music volume on a scale of 10, rounded: a volume of 7 out of a
        // maximum of 15 gives 70 / 15 = 4.67, shown as "5".
        int level = Math.round(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 10f
                / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        assertTrue(level > 0);
        assertEquals(String.valueOf(level), ((TextView) dialog.findViewById(R.id.level_text)).getText().toString());
        assertTrue(dialog.findViewById(R.id.indicator) instanceof VolumeIndicator);
        // 2.1 seconds gives the two-second hide a margin.
        Screen.step(2100);
        assertFalse("it hides itself two seconds later", dialog.isShowing());
    }

    @Test
    public void textInputsKeepToTheirStatesLimitAndCharacters() throws Exception {
        main = Screen.launch(device);
        Screen.startDialog(device, "notebook_email", "What is your e-mail address?");
        EditText mail = (EditText) shown(R.id.editText);
        // The e-mail state lowers the letters and drops the plus and exclamation signs.
        mail.setText("Ann.Lee+1@Mail.COM!");
        assertEquals("ann.lee1@mail.com", mail.getText().toString());

        Screen.startDialog(device, "notebook_nameuser", "What is your name?");
        EditText name = (EditText) shown(R.id.editText);
        // 46 characters are typed, and the name state keeps the first 40.
        name.setText("Bartholomew-Alexander Montgomery-Smythe III Jr");
        assertEquals(40, name.length());

        // The filter rules the states name (limit, inputType).
        assertNull(InputRules.createFilters(0, "raw"));
        // digits_latin_lower_case lowers letters and drops the hyphen and spaces, and digits keeps
        // only digits. EMAIL with limit 3 lowers "A_b.c" to "a_b.c" and then keeps its first three
        // characters.
        assertEquals("ab12", filter(InputRules.createFilters(0, "digits_latin_lower_case"), "aB-1 2"));
        assertEquals("12", filter(InputRules.createFilters(0, "digits"), "a1b2"));
        assertEquals("a_b", filter(InputRules.createFilters(3, "EMAIL"), "A_b.c"));
    }

    /**
     * A throwaway EditText on the activity. setText runs the filters, so the text read back is
     * what they let through.
     */
    private String filter(InputFilter[] filters, String typed) {
        EditText edit = new EditText(main);
        edit.setFilters(filters);
        edit.setText(typed);
        return edit.getText().toString();
    }
}
