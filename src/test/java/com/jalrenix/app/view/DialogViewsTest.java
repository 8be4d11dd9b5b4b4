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
        Screen.close(device);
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

    private void send(EditText edit, String text) {
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screen.settle(device, 3000);
    }

    private Object profile(String name) {
        return ((BaseService) device.service.getService("profile")).getVariable(name);
    }

    @Test
    public void phraseBubbleHistoryAndTheGirlMovingUpForInput() throws Exception {
        main = Screen.launch(device);
        System.out.println("PHRASE1 " + Screen.phrase(main));
        assertTrue("she moves up for a text input", ViewUtil.getInstance().isGirlUp());
        send((EditText) shown(R.id.editText), "Alice");
        System.out.println("PHRASE2 " + Screen.phrase(main));
        assertFalse("and down again for buttons", ViewUtil.getInstance().isGirlUp());
        TextView answer = (TextView) history(R.id.previousAnswer);
        assertEquals("Alice", answer.getText().toString());
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(View.VISIBLE, history(R.id.previousPhrase).getVisibility());
    }

    @Test
    public void answerWidgetsOfEachEditType() throws Exception {
        main = Screen.launch(device);
        Screen.startDialog(device, "notebook_birthdayuser");
        DatePicker date = (DatePicker) shown(R.id.DatePicker01);
        date.updateDate(1985, Calendar.MARCH, 9);
        shown(R.id.Button01).performClick();
        Screen.settle(device, 2000);
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(Long.parseLong(String.valueOf(profile("rawBirthday"))));
        assertEquals(Arrays.asList(1985, Calendar.MARCH, 9), Arrays.asList(birthday.get(Calendar.YEAR),
                birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)));

        Screen.startDialog(device, "alarm_clock");
        Screen.click(main, "Set alarm 1");
        Screen.settle(device, 2000);
        TimePicker time = (TimePicker) shown(R.id.timePicker);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        shown(R.id.okButton).performClick();
        Screen.settle(device, 2000);
        System.out.println("PHRASE alarm " + Screen.phrase(main));
        assertTrue(Screen.phrase(main), Screen.phrase(main).startsWith("Alarm 1: 07:30"));

        Screen.startDialog(device, Screen.register(device, "<dialog name=\"t_two\" start=\"S\"><state name=\"S\""
                + " type=\"TWO_TEXT_EDITS\" question=\"Who and where?\" hint=\"Name\" secondHint=\"City\">"
                + "<item text=\"OK\" next=\"E\"/></state><state name=\"E\" type=\"SELECT\" question=\"Noted\">"
                + "<item text=\"OK\" next=\"\"/></state></dialog>"));
        assertEquals("Name", ((TextView) shown(R.id.label1)).getText().toString());
        assertEquals("City", ((TextView) shown(R.id.label2)).getText().toString());
        ((EditText) shown(R.id.editText1)).setText("Bob");
        send((EditText) shown(R.id.editText2), "Oslo");
        assertEquals("Noted", Screen.phrase(main));
    }
}
