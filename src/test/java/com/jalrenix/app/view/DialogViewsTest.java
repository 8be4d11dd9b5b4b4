package com.jalrenix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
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
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

/** The dialog on the main screen: phrase bubble and history, the girl moving up for input, and the answer widgets. */
@RunWith(RobolectricTestRunner.class)
public class DialogViewsTest {
    private final Device device = new Device();
    private Main main;

    @After
    public void tearDown() {
        device.stop();
    }

    private View shown(int id) {
        View layer = main.findViewById(R.id.reactionPanelVisible);
        if (layer.getVisibility() != View.VISIBLE) {
            layer = main.findViewById(R.id.reactionPanelInvisible);
        }
        return layer.findViewById(id);
    }

    private View history(int id) {
        View layer = main.findViewById(R.id.historyVisible);
        if (layer.getVisibility() != View.VISIBLE) {
            layer = main.findViewById(R.id.historyInvisible);
        }
        return layer.findViewById(id);
    }

    /** Types the text and sends it with the keyboard's Done key; waits for the next phrase. */
    private void send(EditText edit, String text, String next) {
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screen.until(device, () -> next.equals(Screen.phrase(main)));
    }

    private Object profile(String name) {
        return ((BaseService) device.service.getService("profile")).getVariable(name);
    }

    @Test
    public void phraseBubbleHistoryAndTheGirlMovingUpForInput() throws Exception {
        main = Screen.launch(device);
        assertEquals("What is your name?", Screen.phrase(main));
        assertTrue("she moves up for a text input", ViewUtil.getInstance().isGirlUp());
        send((EditText) shown(R.id.editText), "Alice", "Nice to meet you, Alice!");
        assertFalse("and down again for buttons", ViewUtil.getInstance().isGirlUp());
        TextView answer = (TextView) history(R.id.previousAnswer);
        assertEquals("Alice", answer.getText().toString());
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(View.VISIBLE, history(R.id.previousPhrase).getVisibility());
    }

    @Test
    public void answerWidgetsOfEachEditType() throws Exception {
        main = Screen.launch(device);
        Screen.startDialog(device, "notebook_birthdayuser", "When is your birthday?");
        DatePicker date = (DatePicker) shown(R.id.DatePicker01);
        date.updateDate(1985, Calendar.MARCH, 9);
        shown(R.id.Button01).performClick();
        Calendar birthday = Calendar.getInstance();
        Screen.until(device, () -> {
            birthday.setTimeInMillis(Long.parseLong(String.valueOf(profile("rawBirthday"))));
            return birthday.get(Calendar.YEAR) == 1985 && !Screen.phrase(main).startsWith("When");
        });
        assertEquals(Arrays.asList(Calendar.MARCH, 9), Arrays.asList(birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)));

        Screen.sendDialog(device, "alarm_clock");
        Screen.until(device, () -> Screen.phrase(main).startsWith("Alarm 1:"));
        Screen.click(main, "Set alarm 1");
        Screen.until(device, () -> shown(R.id.timePicker) != null);
        TimePicker time = (TimePicker) shown(R.id.timePicker);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        shown(R.id.okButton).performClick();
        Screen.until(device, () -> Screen.phrase(main).startsWith("Alarm 1: 7:30"));

        Screen.startDialog(device, Screen.register(device, "<dialog name=\"t_two\" start=\"S\"><state name=\"S\""
                + " type=\"TWO_TEXT_EDITS\" question=\"Who and where?\" hint=\"Name\" secondHint=\"City\">"
                + "<item text=\"OK\" next=\"E\"/></state><state name=\"E\" type=\"SELECT\" question=\"Noted\">"
                + "<item text=\"OK\" next=\"\"/></state></dialog>"), "Who and where?");
        assertEquals("Name", ((TextView) shown(R.id.label1)).getText().toString());
        assertEquals("City", ((TextView) shown(R.id.label2)).getText().toString());
        ((EditText) shown(R.id.editText1)).setText("Bob");
        send((EditText) shown(R.id.editText2), "Oslo", "Noted");
    }
}
