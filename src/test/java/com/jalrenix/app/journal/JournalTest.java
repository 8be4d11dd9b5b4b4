/*
 * Exercises the journal that the wardrobe dialog opens in Main. Taps on the right page move
 * through an owned, a free and a for-sale suit. A purchase fails with no coins, then succeeds
 * after the backend credits the user. Each step waits with Screen.until for the texts of the
 * journal's views or the dialog's phrases, then checks button visibility and the price and
 * purchased-flag images. A second test draws AntialiasingImageView into a bitmap to check where
 * its preview lands.
 */
package com.jalrenix.app.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The suits journal, opened by the shipped wardrobe skill's MAGAZINE states. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    private final Device device = new Device();

    @After
    public void tearDown() {
        device.stop();
    }

    private static String text(View root, int id) {
        // String.valueOf keeps a null text from throwing and turns it into the text "null".
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    @Test
    public void browseTheSuitsUnpaidStaysLockedPaidIsBought() throws Exception {
        Main main = Screen.launch(device);
        Screen.sendDialog(device, "wardrobe");
        JournalController journal = main.getJournal();
        View page = main.findViewById(R.id.journal);
        View root = main.getWindow().getDecorView();
        // the suit the assistant wears is the user's own
        Screen.until(device, () -> journal.isVisible() && "Open the wardrobe".equals(text(root, R.id.journal_button)));
        assertEquals("This one is mine.", text(root, R.id.journal_text_view));
        // The first page has no previous page, so its back button is hidden but still takes its
        // space.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.prev_button).getVisibility());

        View right = page.findViewById(R.id.right_page);
        // Down and up at the same point and time on the right page act as a tap that turns to the
        // next suit.
        long down = android.os.SystemClock.uptimeMillis();
        Screen.touch(right, MotionEvent.ACTION_DOWN, 100, 100, down);
        Screen.touch(right, MotionEvent.ACTION_UP, 100, 100, down);
        Screen.until(device, () -> "Take it".equals(text(root, R.id.journal_button)));
        assertEquals("This one is free.", text(root, R.id.journal_text_view));
        // A free suit still shows a price, the journal_item_free string, together with the price
        // image.
        assertEquals("the free suit shows its price", main.getString(R.string.journal_item_free), text(page, R.id.price));
        assertEquals(View.VISIBLE, page.findViewById(R.id.price_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.purchased_flag_image).getVisibility());
        assertNotNull("its preview", ((AntialiasingImageView) page.findViewById(R.id.content)).getBitmap());
        assertEquals(View.VISIBLE, page.findViewById(R.id.next_button).getVisibility());

        down = android.os.SystemClock.uptimeMillis();
        Screen.touch(right, MotionEvent.ACTION_DOWN, 100, 100, down);
        Screen.touch(right, MotionEvent.ACTION_UP, 100, 100, down);
        Screen.until(device, () -> "For a night out".equals(text(page, R.id.description)) && "Buy it".equals(text(root, R.id.journal_button)));
        assertEquals("This one is for sale.", text(root, R.id.journal_text_view));
        assertEquals(View.VISIBLE, page.findViewById(R.id.prev_button).getVisibility());
        // The for-sale suit is the last page: next hides and previous shows.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.next_button).getVisibility());

        // no coins: the catalog says so and the suit stays locked
        main.findViewById(R.id.journal_button).performClick();
        Screen.until(device, () -> "There is not enough money in your wallet.".equals(Screen.phrase(main)));
        assertFalse("the error leaves the journal", journal.isVisible());
        Screen.click(main, "OK");
        Screen.until(device, () -> "It stays locked: it is not paid for.".equals(Screen.phrase(main)));
        // The catalog service agrees: product evening reports not_available.
        assertEquals("not_available", device.service.getService("catalog").callMethod(main, null, "getProductStatus", new Object[] {"evening"}));

        // with coins it is bought, and the journal shows it bought
        device.backend.credit(PreferenceStore.getInstance(device.app).getString("USER_ID"), 100);
        Screen.sendDialog(device, "wardrobe");
        Screen.until(device, () -> journal.isVisible() && "Open the wardrobe".equals(text(root, R.id.journal_button)));
        // Reopening starts at the first page again, so each tap is followed by a wait for the
        // button text of the page it reaches, Take it and then Buy it.
        for (String button : new String[] {"Take it", "Buy it"}) {
            down = android.os.SystemClock.uptimeMillis();
            Screen.touch(right, MotionEvent.ACTION_DOWN, 100, 100, down);
            Screen.touch(right, MotionEvent.ACTION_UP, 100, 100, down);
            Screen.until(device, () -> button.equals(text(root, R.id.journal_button)));
        }
        Screen.until(device, () -> "Buy it".equals(text(root, R.id.journal_button)));
        main.findViewById(R.id.journal_button).performClick();
        Screen.until(device, () -> "It is mine now!".equals(Screen.phrase(main)));
        Screen.click(main, "Back to the journal");
        // After Back to the journal, the bought suit shows with the owned suit's button text and
        // its purchased flag in place of the price image.
        Screen.until(device, () -> journal.isVisible() && "Open the wardrobe".equals(text(root, R.id.journal_button)));
        assertEquals("For a night out", text(page, R.id.description));
        assertEquals("the bought suit shows the flag", View.VISIBLE, page.findViewById(R.id.purchased_flag_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.price_image).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePreviewIsShiftedRightByHalfTheExtraAndKeepsItsRightEdge() {
        AntialiasingImageView view = new AntialiasingImageView(device.app, Robolectric.buildAttributeSet().build());
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImageBitmap(image);
        // A 10 by 10 red bitmap in a 100 by 50 view, drawn with native graphics, shows where the
        // view puts the preview.
        view.layout(0, 0, 100, 50);
        Bitmap screen = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // The first red column is half of journal_page_extra: with an extra of 20 px, x 9 stays
        // transparent and x 10 is red; x 99 is still red, so the image keeps the right edge.
        int half = device.app.getResources().getDimensionPixelSize(R.dimen.journal_page_extra) / 2;
        assertEquals(Color.TRANSPARENT, screen.getPixel(half - 1, 25));
        assertEquals(Color.RED, screen.getPixel(half, 25));
        assertEquals(Color.RED, screen.getPixel(99, 25));
    }
}
