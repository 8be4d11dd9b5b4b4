package com.jalrenix.app.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.animation.Screen;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The suits journal, opened by a wardrobe dialog's MAGAZINE state (as a skill's dialog would hold one). */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    private static final String DIALOG = "<dialog name=\"t_suits\" start=\"A\">"
            + "<state name=\"A\" type=\"IF\" question=\"catalog.retreiveAssistants()\"><item text=\"true\" next=\"B\"/>"
            + "<item text=\"false\" next=\"B\"/></state>"
            + "<state name=\"B\" type=\"IF\" question=\"catalog.buy(evening)\"><item text=\"true\" next=\"C\"/>"
            + "<item text=\"false\" next=\"C\"/></state>"
            + "<state name=\"C\" type=\"IF\" question=\"catalog.retrieveSuitesForCurrentAssistant()\">"
            + "<item text=\"true\" next=\"SHOW\"/><item text=\"false\" next=\"SHOW\"/></state>"
            + "<state name=\"SHOW\" type=\"MAGAZINE\" question=\"Look at my outfits\">"
            + "<item id=\"11\" name=\"suiteChanged\" text=\"suite\" next=\"SHOW\"/>"
            + "<item id=\"1\" name=\"Wear it\" text=\"Wear it\" next=\"END\"/></state>"
            + "<state name=\"END\" type=\"SELECT\" question=\"Suits you!\"><item text=\"OK\" next=\"\"/></state></dialog>";

    private final Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    @Test
    public void browseTheSuitsSeePriceOrBoughtAndOpenOne() throws Exception {
        Main main = Screen.launch(device);
        device.backend.credit(PreferenceStore.getInstance(device.app).getString("USER_ID"), 100);
        Screen.sendDialog(device, Screen.register(device, DIALOG));
        JournalController journal = main.getJournal();
        View page = main.findViewById(R.id.journal);
        Screen.until(device, () -> journal.isVisible() && "Wear it".equals(text(main.getWindow().getDecorView(), R.id.journal_button)));
        assertEquals("Look at my outfits", text(main.getWindow().getDecorView(), R.id.journal_text_view));
        assertEquals("Wear it", text(main.getWindow().getDecorView(), R.id.journal_button));
        assertEquals("the free suit shows its price", main.getString(R.string.journal_item_free), text(page, R.id.price));
        assertEquals(View.VISIBLE, page.findViewById(R.id.price_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.purchased_flag_image).getVisibility());
        assertNotNull("its preview", ((AntialiasingImageView) page.findViewById(R.id.content)).getBitmap());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.prev_button).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.next_button).getVisibility());

        View right = page.findViewById(R.id.right_page);
        long down = android.os.SystemClock.uptimeMillis();
        Screen.touch(right, MotionEvent.ACTION_DOWN, 100, 100, down);
        Screen.touch(right, MotionEvent.ACTION_UP, 100, 100, down);
        Screen.until(device, () -> "For a night out".equals(text(page, R.id.description)));
        assertEquals("the bought suit shows the flag", View.VISIBLE, page.findViewById(R.id.purchased_flag_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.price_image).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.prev_button).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.next_button).getVisibility());

        page.findViewById(R.id.left_page).performClick();
        Screen.until(device, () -> "Jeans and a jumper".equals(text(page, R.id.description)));

        main.findViewById(R.id.journal_button).performClick();
        Screen.until(device, () -> "Suits you!".equals(Screen.phrase(main)));
        assertFalse("opening the suit leaves the journal", journal.isVisible());
    }
}
