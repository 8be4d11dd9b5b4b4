/*
 * Runs dialog-item actions by name through ActionFactory against a live service and checks their
 * effects on VariableStore, PreferenceStore, started activities and notifications. run builds an
 * action for an item name and executes it with an answer value. define registers a typed variable,
 * so values for that name are kept with its type. Names with no definition land in PreferenceStore
 * as strings. The assignment test walks the expression forms: answer sources such as dateEdit and
 * textEdit1, arithmetic with units on dates, times and integers, copies, and text templates.
 */
package com.jalrenix.app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.skills.variables.types.Time;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.statemachine.actions.ActionFactory;
import com.jalrenix.app.wardrobe.WardrobeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The actions a dialog item names, made by ActionFactory and run with the answer as StateMachine runs them. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {
    private final Device device = new Device();
    private MAssistantService service;
    private VariableStore store;

    @Before
    public void start() throws Exception {
        device.startBackend();
        service = device.startService();
        store = VariableStore.getInstance(device.app);
    }

    @After
    public void stop() {
        device.stop();
    }

    /**
     * Each call creates a fresh action; the second argument is always "test".
     */
    private void run(String name, Object value) {
        ActionFactory.createAction(service, "test", name).execute(value);
    }

    /**
     * Adds a one-entry definition list to the shared store.
     */
    private void define(String name, VariableType type) {
        VariableDefinition d = new VariableDefinition();
        d.setName(name);
        d.setType(type);
        store.addDefinitions(Arrays.asList(d));
    }

    @Test
    public void assignmentsTakeTheAnswerOrComputeFromVariables() {
        define("a.day", VariableType.DATE);
        define("a.time", VariableType.TIME);
        define("a.n", VariableType.INTEGER);
        define("a.copy", VariableType.INTEGER);
        // dateEdit takes the answer as given, here 17 May 2024.
        run("{a.day}=dateEdit", new GregorianCalendar(2024, Calendar.MAY, 17));
        // "+ 2d" moves 17 to 19; below, "- 1w" subtracts seven days, 19 to 12.
        run("{a.day}={a.day} + 2d", null);
        assertEquals(19, ((Calendar) store.getValue("a.day")).get(Calendar.DAY_OF_MONTH));
        run("{a.day}={a.day} - 1w", null);
        assertEquals(12, ((Calendar) store.getValue("a.day")).get(Calendar.DAY_OF_MONTH));
        run("{a.time}=timeEdit", Time.fromString("23:30"));
        // A time wraps past midnight: 23:30 plus 90 minutes gives 01:00.
        run("{a.time}={a.time} + 90m", null);
        assertEquals("01:00", store.getValue("a.time").toString());
        // The text "10" becomes integer 10 because a.n is defined INTEGER; adding 5 gives 15,
        // compared as an Integer.
        run("{a.n}=textEdit", "10");
        run("{a.n}={a.n} + 5", null);
        assertEquals(15, store.getValue("a.n"));
        run("{a.copy}={a.n}", null);
        assertEquals(15, store.getValue("a.copy"));
        // textEdit1 and textEdit2 pick the first and second entries of the answer array: Ann and
        // Oslo.
        run("{first}=textEdit1", new String[] {"Ann", "Oslo"});
        run("{second}=textEdit2", new String[] {"Ann", "Oslo"});
        // greeting has no definition, so the filled template is kept as a preference string, each
        // {name} replaced by its value.
        run("{greeting}=Hi {first} from {second}, {a.n}", null);
        assertEquals("Hi Ann from Oslo, 15", PreferenceStore.getInstance(device.app).getString("greeting"));
        // Parentheses in plain text are kept as written, not read as an expression.
        run("{note}=Call back (after lunch)", null);
        assertEquals("Call back (after lunch)", PreferenceStore.getInstance(device.app).getString("note"));
        // resetVariable takes the variable's name as its answer and removes the preference.
        run("resetVariable", "greeting");
        assertNull(PreferenceStore.getInstance(device.app).getString("greeting"));
        try {
            // Only h, m and s units apply to a TIME; days throw UnsupportedOperationException.
            run("{a.time}={a.time} + 2d", null);
            fail("a time has no days");
        } catch (UnsupportedOperationException expected) {
            // only h, m and s move a time
        }
    }

    @Test
    public void aValueIsStoredInItsServiceItsSkillOrThePreferences() throws Exception {
        define("b.n", VariableType.INTEGER);
        // store routes by name: profile.name is read back through ResponseFormatter, the defined
        // b.n is kept as integer 3, and the undefined plain is kept as the string "5".
        VariableSetAction action = new VariableSetAction(service, null);
        action.store("profile.name", "Ann");
        assertEquals("Ann", ResponseFormatter.format(service, "{profile.name}"));
        action.store("b.n", "3");
        assertEquals(3, store.getValue("b.n"));
        action.store("plain", 5);
        assertEquals("5", PreferenceStore.getInstance(device.app).getString("plain"));
        // A prefix naming no service or skill, or an unknown variable of a known one, throws
        // VariableException.
        for (String unknown : new String[] {"nobody.x", "profile.nosuch"}) {
            try {
                action.store(unknown, "1");
                fail(unknown);
            } catch (VariableException expected) {
                // neither a service's nor a skill's variable
            }
        }
    }

    @Test
    public void actionsOpenScreensAndShowOrHideAnOngoingNotification() {
        // A current activity is set on the service before the screen-opening actions run.
        service.setCurrentActivity(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        run("contacts", null);
        // getNextStartedActivity consumes the record, so each check sees only what the action just
        // run started.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, shadowOf(device.app).getNextStartedActivity().getData());
        run("callLog", null);
        assertEquals(CallLog.Calls.CONTENT_URI, shadowOf(device.app).getNextStartedActivity().getData());
        run("wardrobe", null);
        assertEquals(WardrobeActivity.class.getName(), shadowOf(device.app).getNextStartedActivity().getComponent().getClassName());
        run("openUri", "http://example.org/page");
        assertEquals("http://example.org/page", shadowOf(device.app).getNextStartedActivity().getDataString());

        NotificationManager manager = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The answer's fields are separated by semicolons; the third, Events, becomes the content
        // title. hideNotification cancels by the first field.
        run("ongoingNotification", "events_push.LIST;Meeting at {nick};Events;60");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Events", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle());
        run("hideNotification", "events_push.LIST");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
