/*
 * Runs one console session on scripted input without signing the package. It checks that the home
 * screen is drawn, that the signature-failure toast appears exactly twice, and that a later tap is
 * still read and answered.
 */
package com.jalrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

/** The start as the README runs it: the checks end the unsigned run the way the code ends it. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
    @Test
    public void theStartEndsAtTheSignatureCheckAndStillTakesAPersonsLines() throws Exception {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        new Console().session(new BufferedReader(new StringReader("tap btn_notepad\nvolume up\nrestart\nquit\n")),
                new PrintStream(screen, true));
        String shown = screen.toString();
        assertTrue(shown, shown.contains("=== home screen"));
        // Splitting on the toast text gives 3 pieces only when it occurs exactly twice with output
        // after the last occurrence, because split drops trailing empty pieces.
        assertEquals(shown, 3, shown.split("toast: The application signature could not be verified.").length);
        assertTrue(shown, shown.contains("(nothing shows \"btn_notepad\")"));
    }
}
