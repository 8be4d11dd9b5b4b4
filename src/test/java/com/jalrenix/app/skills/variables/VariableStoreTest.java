/*
 * Checks that VariableStore turns text into each variable's declared type, refuses text it cannot
 * parse, and notifies listeners. It also checks that cached and dialog-scoped values come back
 * after the store is released. define both registers a definition and keeps it in definitions, so
 * the restart test can hand the same set back after release. That test needs its steps in order:
 * store the values, release, re-add the definitions, restore, then load.
 */
package com.jalrenix.app.skills.variables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalrenix.app.skills.SkillStateStore;
import com.jalrenix.app.skills.variables.types.Location;
import com.jalrenix.app.skills.variables.types.StringTable;
import com.jalrenix.app.skills.variables.types.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Skill variables keep their declared types; cached and dialog-scoped values outlive the store. */
@RunWith(RobolectricTestRunner.class)
public class VariableStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final VariableStore store = VariableStore.getInstance(app);
    /**
     * Every definition made by define, kept so the restart test can re-register the whole set once
     * release has dropped them.
     */
    private final List<VariableDefinition> definitions = new ArrayList<>();

    private void define(String name, VariableType type, VariableScope scope, boolean cached) {
        VariableDefinition d = new VariableDefinition();
        d.setName(name);
        d.setType(type);
        d.setScope(scope);
        d.setCached(cached);
        definitions.add(d);
        store.addDefinitions(Arrays.asList(d));
    }

    @Test
    public void textIsTakenAsTheDeclaredType() {
        define("v.i", VariableType.INTEGER, VariableScope.NONE, false);
        define("v.b", VariableType.BOOLEAN, VariableScope.NONE, false);
        define("v.d", VariableType.DATE, VariableScope.NONE, false);
        define("v.l", VariableType.LOCATION, VariableScope.NONE, false);
        define("v.tab", VariableType.TABLE, VariableScope.NONE, false);
        List<Object> heard = new ArrayList<>();
        // The listener watches v.b only, so heard can only ever pick up the boolean set later;
        // none of the other sets reach it.
        store.addListener("v.b", (name, value) -> heard.add(value));

        assertTrue(store.setValue("v.i", "42"));
        assertEquals(42, store.getValue("v.i"));
        // Text that does not parse as an integer is refused with false and leaves the earlier 42
        // in place.
        assertFalse(store.setValue("v.i", "many"));
        assertEquals(42, store.getValue("v.i"));
        assertTrue(store.setValue("v.d", "2024-05-17"));
        // The date text is read as year-month-day, so 2024-05-17 gives a Calendar whose day of
        // month is 17.
        assertEquals(17, ((Calendar) store.getValue("v.d")).get(Calendar.DAY_OF_MONTH));
        // Location text is comma-separated, and its third part becomes the title.
        assertTrue(store.setValue("v.l", "52.5,13.4,Home"));
        assertEquals("Home", ((Location) store.getValue("v.l")).title);
        assertTrue(store.setValue("v.tab", "[{\"a\":\"1\"}]"));
        // Table text is a JSON array of objects, and toJSONString gives the same text back.
        assertEquals("[{\"a\":\"1\"}]", ((StringTable) store.getValue("v.tab")).toJSONString());
        assertTrue(store.setValue("v.b", "true"));
        // The listener heard exactly one value, the Boolean parsed from the text, not the text
        // itself.
        assertEquals(Arrays.asList((Object) Boolean.TRUE), heard);
        // Setting null is accepted and clears the value rather than being refused.
        assertTrue(store.setValue("v.i", null));
        assertNull(store.getValue("v.i"));
        // A name with no definition is refused.
        assertFalse(store.setValue("nobody.x", "1"));
    }

    @Test
    public void cachedAndDialogValuesComeBackAfterARestart() {
        // Two cached variables, one dialog-scoped one and one that is neither; only the first
        // three are expected back after the restart.
        define("w.t", VariableType.TIME, VariableScope.NONE, true);
        define("w.informed", VariableType.BOOLEAN, VariableScope.NONE, true);
        define("w.s", VariableType.STRING, VariableScope.DIALOG, false);
        define("w.n", VariableType.STRING, VariableScope.NONE, false);
        store.setValue("w.t", Time.fromString("07:30"));
        store.setValue("w.informed", Boolean.TRUE);
        store.setValue("w.s", "kept");
        store.setValue("w.n", "lost");
        VariableStoreManager.getInstance(app).store("w");

        // Release plus re-adding the definitions stands for a fresh process; restore and load then
        // bring back what was saved.
        store.release();
        store.addDefinitions(definitions);
        SkillStateStore.getInstance(app).restore(store, "w", "w.informed");
        VariableStoreManager.getInstance(app).load();
        assertEquals("07:30", store.getValue("w.t").toString());
        assertEquals("kept", store.getValue("w.s"));
        // w.n was neither cached nor dialog-scoped, so nothing brings it back.
        assertNull(store.getValue("w.n"));
        // The most recent broadcast the application sent carries the restored w.informed value.
        Intent informed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.jalrenix.app.action.INFORMED_CHANGED", informed.getAction());
        assertTrue(informed.getBooleanExtra("com.jalrenix.app.extra.INFORMED_VALUE", false));
    }
}
