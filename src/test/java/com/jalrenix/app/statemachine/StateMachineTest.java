/*
 * Runs the service's dialogs on a StateMachine against a stub backend, with Screen standing in for
 * Main's views and recording what the machine sends. run builds a fresh machine for a named dialog
 * and starts it at that dialog's start state. pick finds a visible item by its text and answers
 * through goToStateByIdWithInput with a value, as the input view would. register parses inline
 * dialog XML and registers it with the service, so run can find it. The tests read event codes,
 * shown requests and echoed answers off Screen.
 */
package com.jalrenix.app.statemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.actions.VariableSetAction;
import com.jalrenix.app.animation.AnimationController;
import com.jalrenix.app.parser.DialogXmlHandler;
import com.jalrenix.app.service.alarm.PickSoundActivity;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.skills.variables.types.Time;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * The service's dialogs run by a StateMachine as Main runs them: started by name, answered
 * through goToStateByIdWithInput with the value the input view hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class StateMachineTest {
    private final Device device = new Device();
    private MAssistantService service;
    private StateMachine machine;
    private final Screen screen = new Screen();

    /** One backend for the class, as for one app process (its session stays valid). */
    private static BackendServer backend;

    @Before
    public void start() throws Exception {
        // Created only on the first test and then reused, because the static field survives the
        // new instance JUnit makes for each test. Port 0 is passed, and the real address is read
        // back through getBaseUrl.
        if (backend == null) {
            backend = new BackendServer(0, new File("stubs/backend/data.json"), new File("src/main/assets"));
            backend.start();
        }
        // Points the app's API host preference at the stub before the service starts.
        PreferenceStore.getInstance(device.app).putString("profile_api_host", backend.getBaseUrl());
        service = device.startService();
    }

    @After
    public void stop() {
        device.stop();
    }

    @AfterClass
    public static void stopBackend() {
        // Stopped once, after every test of the class has run.
        backend.stop();
    }

    @Test
    public void datesAndTimesAreTakenAsTheirTypesAndShown() {
        run("notebook_birthdayuser");
        assertEquals(EditType.DATE_EDIT, screen.shown.getType());
        // The date is handed over as a Calendar; the echoed answer reads 17 May 2000 and the last
        // event code is 1.
        pick("OK", new GregorianCalendar(2000, Calendar.MAY, 17));
        assertEquals("17 May 2000", screen.answers.get(0));
        assertEquals(1, (int) screen.codes.get(screen.codes.size() - 1));

        run("alarm_clock");
        // The alarm item leads to a time edit, whose value is handed over as a Time.
        pick("Set alarm 1", null);
        assertEquals(EditType.TIME_EDIT, screen.shown.getType());
        pick("OK", Time.fromString("07:30"));
        // 07:30 is echoed as 07:30 AM, and the dialog goes back to START, whose text then shows
        // alarm 1 at 7:30 AM and on.
        assertEquals("07:30 AM", screen.answers.get(screen.answers.size() - 1));
        assertEquals("START", machine.getCurrentStateName());
        assertTrue(screen.shown.getText(), screen.shown.getText().startsWith("Alarm 1: 7:30 AM, on: true."));
    }

    @Test
    public void aDialogStartsAtTheStateItIsGiven() {
        // Built here instead of through run, because run passes null to start and so always begins
        // at the dialog's own start state.
        machine = new StateMachine(service, screen, VariableStore.getInstance(device.app), service.getDialog("hello"));
        machine.start("HOWTOUSE", screen);
        assertEquals("HOWTOUSE", machine.getCurrentStateName());
        assertTrue(screen.shown.getText().startsWith("Pick a skill in the dock"));
    }

    @Test
    public void conditionsFollowTheOutcomeOfABackendRequestOrAValue() throws Exception {
        run("joke");
        // TELL is reached only once the backend request answers, so the test waits up to 10000 for
        // it.
        device.idleUntil(() -> "TELL".equals(machine.getCurrentStateName()), 10000);
        assertEquals("I told my computer I needed a break, and it froze.", screen.shown.getText());
        pick("Another one", null);
        // Another one fetches a second joke from the stub.
        device.idleUntil(() -> screen.shown.getText().startsWith("Why do bees"), 10000);

        // With errors.last set to nointernet, the errors dialog begins in the state of that name,
        // and exactly one event, code 0, is sent.
        new VariableSetAction(service, null).store("errors.last", "nointernet");
        run("errors");
        assertEquals("nointernet", machine.getCurrentStateName());
        assertEquals(Arrays.asList(0), screen.codes);
    }

    @Test
    public void serviceMethodsAreCalledFromADialog() throws Exception {
        // A current activity is set before the dialog calls service methods that open activities.
        service.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        run("notebook_update");
        // The dialog leaves START only after its request returns; with the stub's data it lands in
        // NEW.
        device.idleUntil(() -> !"START".equals(machine.getCurrentStateName()), 10000);
        assertEquals("NEW", machine.getCurrentStateName());
        pick("Update", null);
        // Update starts an activity whose data is a market: URI for the app's package.
        Intent market = shadowOf(device.app).getNextStartedActivity();
        assertEquals("market://details?id=com.jalrenix.voice", market.getDataString());

        run("alarm_clock");
        pick("Pick a ringtone", null);
        // Picking a ringtone starts PickSoundActivity and stores alarm_ringtone_picked as true.
        device.idle(200);
        assertEquals(PickSoundActivity.class.getName(),
                shadowOf(device.app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", PreferenceStore.getInstance(device.app).getString("alarm_ringtone_picked"));
    }

    @Test
    public void everyKindOfStateIsShownAndAnswered() throws Exception {
        // The file's bytes are never decoded: the shadow media player reports every source as
        // lasting 500 with no preparation delay.
        File beep = new File(device.app.getFilesDir(), "beep.ogg");
        Files.write(beep.toPath(), new byte[] {1, 2, 3});
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // One state of each kind. TWO has two text edits, a placeholder hint and a sound. CHECK is
        // an IF over both saved values, followed by a menu and a magazine. WATCH is an observer on
        // the utils service with a backend query, and WEB shows a page. The IF holds only when the
        // name is Ann and the age doubled is over 40.
        register("<dialog name='probe' start='TWO'>"
                + "<state name='TWO' type='TWO_TEXT_EDITS' question='Name and age?' hint='{probe_name}' sound='" + beep + "'>"
                + "<item text='OK' next='CHECK'><action name='{probe_name}=textEdit1'/><action name='{probe_age}=textEdit2'/></item></state>"
                + "<state name='CHECK' type='IF' question=\"'{probe_name}' == 'Ann' &amp;&amp; {probe_age} * 2 &gt; 40\">"
                + "<item text='false' next='TWO'/><item text='true' next='MENU'/></state>"
                + "<state name='MENU' type='MENU' question='Menu'><item text='Read' next='MAG'/></state>"
                + "<state name='MAG' type='MAGAZINE' question='Magazine'><item text='Watch' next='WATCH'/></state>"
                + "<state name='WATCH' type='OBSERVER' question='Waiting' service='utils' serviceParams='skills/news?query=bridge'>"
                + "<item id='42' text='found' value='New bridge opens across the river.' next='WEB'/><item text='Stop' next=''/></state>"
                + "<state name='WEB' type='WEB_SERVICE' question='Page'><item text='Close' next=''/></state></dialog>");
        run("probe");
        assertEquals(EditType.TWO_TEXT_EDITS, screen.shown.getType());
        // Waits until the state's sound has reached the STARTED state.
        device.idleUntil(() -> machine.mediaPlayer != null
                && shadowOf(machine.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED, 5000);
        // Bob and 30 fails on the name and goes back to TWO; Ann and 21 passes, since 21 * 2 = 42
        // > 40.
        pick("OK", new String[] {"Bob", "30"});
        assertEquals("TWO", machine.getCurrentStateName());
        pick("OK", new String[] {"Ann", "21"});
        assertEquals("MENU", machine.getCurrentStateName());
        // The MENU state turns the menu on through showMenu.
        assertTrue(screen.menu);
        pick("Read", null);
        assertEquals(9, (int) screen.codes.get(screen.codes.size() - 2));
        pick("Watch", null);
        // The observer moves on to WEB only after its query reaches the backend, so the test waits
        // for it.
        device.idleUntil(() -> "WEB".equals(machine.getCurrentStateName()), 10000);
        assertEquals(Arrays.asList(10, 0, 4, 0, 8), screen.codes.subList(screen.codes.size() - 5, screen.codes.size()));
        // seen keeps every shown request; its two last entries are the observer's and WEB's, since
        // the last five codes hold two 0s. The observer's item is looked up with 42, the id its
        // XML gives it.
        EditItem watching = screen.seen.get(screen.seen.size() - 2);
        assertEquals(false, ((AssistantListItem) watching.getItems().get(42)).isAvailable());
        pick("Close", null);
        // Close has an empty next, and the last event code is then 1.
        assertEquals(1, (int) screen.codes.get(screen.codes.size() - 1));
    }

    @Test
    public void aGroupBesideSparseItemIdsHidesNoItem() throws Exception {
        // probe.list holds four strings, which feed the group's source below.
        VariableDefinition list = new VariableDefinition();
        list.setName("probe.list");
        list.setType(VariableType.STRING);
        VariableStore.getInstance(device.app).addDefinitions(Arrays.asList(list));
        VariableStore.getInstance(device.app).setValue("probe.list", Arrays.asList("a", "b", "c", "d"));
        // Ids 0, 5 and 3 leave gaps, and the group adds one item for each of the four list
        // entries, so all seven must be visible.
        register("<dialog name='ids' start='PICK'><state name='PICK' type='SELECT' question='Pick'>"
                + "<item id='0' text='Zero' next=''/><item id='5' text='Five' next=''/>"
                + "<group source='{probe.list}' next=''/><item id='3' text='Three' next=''/></state></dialog>");
        run("ids");
        List<String> texts = new ArrayList<>();
        for (Object item : machine.getVisibleItems()) {
            texts.add(((AssistantListItem) item).getText());
        }
        // Sorted because only which items are visible is checked, not their order.
        Collections.sort(texts);
        assertEquals(Arrays.asList("Five", "Three", "Zero", "a", "b", "c", "d"), texts);
    }

    private void register(String xml) throws Exception {
        // Parses the XML with the app's dialog handler and registers the first dialog under its
        // own name, which run then passes to getDialog.
        DialogXmlHandler handler = new DialogXmlHandler();
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new InputSource(new StringReader(xml)), handler);
        DialogMachine dialog = (DialogMachine) handler.getDialogs().get(0);
        service.registerDialog(dialog.getName(), dialog);
    }

    private void run(String dialog) {
        // Only codes is cleared, so answers and seen keep growing across runs within one test.
        screen.codes.clear();
        machine = new StateMachine(service, screen, VariableStore.getInstance(device.app), service.getDialog(dialog));
        machine.start(null, screen);
        // Lets posted work run before the test looks at the machine's state.
        device.idle(100);
    }

    private void pick(String text, Object value) {
        // Only visible items are searched; an answer that is not visible fails with the current
        // state's name.
        for (Object o : machine.getVisibleItems()) {
            AssistantListItem item = (AssistantListItem) o;
            if (text.equals(item.getText())) {
                machine.goToStateByIdWithInput(item.getId(), value, true);
                device.idle(100);
                return;
            }
        }
        throw new AssertionError("no answer " + text + " in " + machine.getCurrentStateName());
    }

    /** What Main's screen gets from the machine. */
    static final class Screen implements StateCallback, AnimationController {
        /**
         * Every event code in arrival order; run clears it before each dialog.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<String> answers = new ArrayList<>();
        final List<EditItem> seen = new ArrayList<>();
        /**
         * The last request sent with code 0, the one whose type, text and items the tests check.
         */
        EditItem shown;
        boolean menu;

        /**
         * Only code 0 changes shown and seen; every other code is just recorded.
         */
        public void onEvent(StateMachine m, EditItem request, int code, int arg) {
            codes.add(code);
            if (code == 0) {
                shown = request;
                seen.add(request);
            }
        }

        public void hideMenu() {
            menu = false;
        }

        public void showMenu() {
            menu = true;
        }

        public void showUserAnswer(String answer) {
            answers.add(answer);
        }

        /**
         * Keyboard, hints, texts and animations are ignored, because no test checks them.
         */
        public void hideKeyboard() {
        }

        public void showHint(String hint) {
        }

        public void showText(String text) {
        }

        public void playAnimations(List codes) {
        }

        public void playWaitAnimation() {
        }
    }
}
