/*
 * Starts the stub backend and the service, then sets one preference and two skill variables. It
 * checks how ResponseFormatter fills {name} and {name, format} placeholders and how parse reports
 * the first variable without a value and the dialog that defines it. It also checks how
 * resolveValue turns text into a value. The second test checks how SkillResolver sorts condition
 * strings into request types by their form alone.
 */
package com.jalrenix.app.statemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.actions.VariableSetAction;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dialog texts: {name} and {name, format} from preferences, skill variables and services; IF condition kinds. */
@RunWith(RobolectricTestRunner.class)
public class ResponseFormatterTest {
    private final Device device = new Device();

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void placeholdersAreFilledFromPreferencesVariablesAndServices() throws Exception {
        device.startBackend();
        MAssistantService service = device.startService();
        PreferenceStore.getInstance(device.app).putString("nick", "Bo");
        new VariableSetAction(service, null).store("profile.name", "Ann");
        new VariableSetAction(service, null).store("profile.rawGender", "2");

        // Preferences and skill variables both fill placeholders; an unknown name becomes empty
        // text, leaving only the brackets around it.
        assertEquals("Hi Bo, Ann! []", ResponseFormatter.format(service, "Hi {nick}, {profile.name}! [{nobody}]"));
        // Neither variable is set by this test, yet both are filled, with false and 1.
        assertEquals("false / 1", ResponseFormatter.format(service, "{news.morning.enabled} / {news.morning.count}"));
        assertEquals(service.getString(R.string.female), ResponseFormatter.format(service, "{profile.rawGender, utils.gender}"));
        // A formatter name that is unknown leaves the raw value.
        assertEquals("Ann", ResponseFormatter.format(service, "{profile.name, nobody.format}"));

        // parse reports a variable with no value by name; for profile.city it also gives the
        // dialog that defines it.
        assertEquals("news.query", ResponseFormatter.parse(service, "about {news.query}").getUndefinedVariable().getName());
        assertEquals("notebook_currentcity",
                ResponseFormatter.parse(service, "{profile.name} in {profile.city}").getUndefinedVariable().getDefiningDialog());
        // When every placeholder has a value, no undefined variable is reported.
        assertNull(ResponseFormatter.parse(service, "{profile.name} {nick}").getUndefinedVariable());

        assertEquals(1, ResponseFormatter.resolveValue(service, "{news.morning.count}"));
        // Single quotes mark a literal string, bare digits give an integer, and other text is
        // formatted as a template.
        assertEquals("quoted", ResponseFormatter.resolveValue(service, "'quoted'"));
        assertEquals(42, ResponseFormatter.resolveValue(service, "42"));
        assertEquals("Hi Bo", ResponseFormatter.resolveValue(service, "Hi {nick}"));
    }

    @Test
    public void conditionsAreToldApartByTheirForm() {
        // {var}= followed by GET, POST or a bare path is a backend request of that kind. A call
        // with parentheses is method based, even with a [boolean] suffix. A comparison or a bare
        // variable is local.
        assertEquals(RequestType.VARIABLE_BACKEND_GET_REQUEST, SkillResolver.getRequestType("{a.b}=GET skills/joke"));
        assertEquals(RequestType.VARIABLE_BACKEND_POST_REQUEST, SkillResolver.getRequestType("{a.b}=POST skills/x"));
        assertEquals(RequestType.VARIABLE_BACKEND_REQUEST, SkillResolver.getRequestType("{a.b}=skills/x"));
        assertEquals(RequestType.METHOD_BASED, SkillResolver.getRequestType("versions.isLastVersion()"));
        assertEquals(RequestType.METHOD_BASED, SkillResolver.getRequestType("utils.areLocationsNear({a}, {b}, 500)[boolean]"));
        assertEquals(RequestType.LOCAL, SkillResolver.getRequestType("{a.b}==1"));
        assertEquals(RequestType.LOCAL, SkillResolver.getRequestType("{errors.last}"));
    }
}
