/*
 * Checks that the units service starts with the en-US locale's Fahrenheit and miles per hour, and
 * that setting the units variables the way the notebook_units dialog does changes both the unit
 * descriptions and how formatValue renders raw Celsius and metres-per-second values.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.actions.VariableSetAction;
import com.jalrenix.app.statemachine.ResponseFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Units for temperatures and wind speeds: the country's usual ones until the user picks others in
 * the notebook_units dialog, and values shown in them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitsServiceTest {
    private final Device device = new Device();

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void theCountrysUnitsUntilTheUserPicksOthers() throws Exception {
        device.startBackend();
        MAssistantService service = device.startService();
        UnitsService units = (UnitsService) service.getService("units");
        // The device's locale is en-US.
        device.idleUntil(() -> units.getWindspeed() != null, 5000);
        assertEquals("degrees Fahrenheit, miles per hour",
                ResponseFormatter.format(service, "{units.degree.desc}, {units.windspeed.desc}"));
        // The raw range is in Celsius: -3 becomes 26.6 and 5 becomes 41, which are rounded and
        // signed as +27..+41.
        assertEquals("+27..+41", units.formatValue("degree_short", "-3..5"));
        // 10 metres per second is about 22.4 mph, shown rounded.
        assertEquals("22 mph", units.formatValue("windspeed_full", "10"));

        // What the notebook_units dialog's items do.
        new VariableSetAction(service, "{units.degree}=celsius").perform(null);
        new VariableSetAction(service, "{units.windspeed}=metres_per_second").perform(null);
        assertEquals("degrees Celsius, metres per second",
                ResponseFormatter.format(service, "{units.degree.desc}, {units.windspeed.desc}"));
        assertEquals("-3 \u00b0C..+5 \u00b0C", units.formatValue("degree_full", "-3..5"));
        // -0.4 rounds to zero, and zero is shown without a sign.
        assertEquals("0", units.formatValue("degree_short", "-0.4"));
        assertEquals("10", units.formatValue("windspeed_short", 10));
        assertEquals("calm", units.formatValue("windspeed_short", "calm"));
        // 3145728 bytes is 3 times 1048576, so 3 MB.
        assertEquals("3 MB", units.formatValue("megabytes", "3145728"));
    }
}
