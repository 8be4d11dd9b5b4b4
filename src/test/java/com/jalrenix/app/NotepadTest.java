package com.jalrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenix.app.animation.Screen;
import com.jalrenix.app.push.BasePush;
import com.jalrenix.app.statemachine.StateMachine;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The notepad opened from the main screen: tasks, profile settings, social networks, wardrobe. */
@RunWith(RobolectricTestRunner.class)
public class NotepadTest {
    private final Device device = new Device();
    private ActivityController<Notepad> controller;
    private Main main;

    @After
    public void stop() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        device.stop();
    }

    /** The notes button on the main screen; the system starts the Notepad it asks for. */
    private Notepad open() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        main.findViewById(R.id.btn_notepad).performClick();
        Intent intent = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Notepad.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(Notepad.class, intent).setup();
        Notepad notepad = controller.get();
        MainTest.until(device, () -> row(notepad, "Your name") != null);
        return notepad;
    }

    /** The list row showing this text, as the list view would make it. */
    private static View row(Notepad notepad, String text) {
        ListView list = (ListView) notepad.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, list);
            TextView title = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.list_complex_title);
            if (title == null) {
                title = (TextView) view.findViewById(R.id.list_item_title);
            }
            if (title != null && title.getText().toString().startsWith(text)) {
                return view;
            }
        }
        return null;
    }

    private static int tasks(ListView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            count += list.getAdapter().getItem(i) instanceof BasePush ? 1 : 0;
        }
        return count;
    }

    /** The Notepad sends the person back to Main with this intent. */
    private Intent toMain(Notepad notepad) {
        Intent intent = shadowOf(notepad).getNextStartedActivity();
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());
        assertTrue(notepad.isFinishing());
        return intent;
    }

    @Test
    public void theNotepadListsTasksAndSettingsAndOpensThemOnTheMainScreen() throws Exception {
        device.startBackend();
        device.signPackage();
        main = device.launchMain();
        MainTest.until(device, () -> MainTest.NAME_USER.equals(Screen.phrase(main)));
        // an assistant is chosen (its wardrobe then has a row)
        device.service.getService("catalog").callMethod(null, null, "retreiveAssistants", new Object[0]);

        Notepad notepad = open();
        // the dialog on the screen waits in the stack
        assertNull(main.getCurrentDialog());
        ListView list = (ListView) notepad.findViewById(R.id.list);
        assertEquals(notepad.getString(R.string.task_list_last), list.getAdapter().getItem(0));
        // a setting shows its value as the services hold it
        assertEquals("Units\ndegrees Fahrenheit, miles per hour",
                ((TextView) row(notepad, "Units").findViewById(R.id.list_complex_title)).getText().toString());
        // a task is switched by a touch
        BasePush push = (BasePush) list.getAdapter().getItem(1);
        boolean enabled = push.isEnabled();
        View task = list.getAdapter().getView(1, null, list);
        task.performClick();
        assertEquals(!enabled, push.isEnabled());
        task.performClick();
        assertEquals(enabled, push.isEnabled());
        // "All tasks" lists every task under a new title
        int recent = tasks(list);
        row(notepad, notepad.getString(R.string.task_list_abc)).performClick();
        assertEquals(notepad.getString(R.string.task_list_abc), list.getAdapter().getItem(0));
        assertTrue(tasks(list) > recent);
        // the chosen assistant's wardrobe has a row that opens it
        assertEquals(notepad.getString(R.string.stuff), list.getAdapter().getItem(list.getAdapter().getCount() - 2));
        View wardrobe = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        wardrobe.performClick();
        assertEquals("com.jalrenix.app.wardrobe.WardrobeActivity",
                shadowOf(notepad).getNextStartedActivity().getComponent().getClassName());
        // a setting opens its notebook dialog on the main screen
        row(notepad, "Assistant's name").performClick();
        Intent setting = toMain(notepad);
        assertEquals(R.xml.notebook_namegirl, setting.getIntExtra("EXTRA_START_XML_ID", 0));
        device.mainController.newIntent(setting);
        MainTest.until(device, () -> MainTest.NAME_GIRL.equals(Screen.phrase(main)));

        // "add a social network" opens the dialog state that connects one
        notepad = open();
        row(notepad, notepad.getString(R.string.addSN)).performClick();
        Intent connect = toMain(notepad);
        String state = device.service.getService("sn").getConnectionState();
        assertEquals(state, connect.getStringExtra("com.jalrenix.app.extra.DIALOG_NAME") + "."
                + connect.getStringExtra("com.jalrenix.app.extra.STATE"));
        device.mainController.newIntent(connect);
        MainTest.until(device, () -> main.getCurrentDialog() != null
                && state.startsWith(main.getCurrentDialog().getModelName() + "."));

        // Back returns to the main screen, which takes up the dialog it stacked
        StateMachine connecting = main.getCurrentDialog();
        notepad = open();
        notepad.onBackPressed();
        Intent back = toMain(notepad);
        assertNull(back.getExtras());
        device.mainController.newIntent(back);
        assertSame(connecting, main.getCurrentDialog());
    }
}
