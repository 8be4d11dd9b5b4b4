package com.jalrenix.app.animation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.parser.DialogXmlHandler;
import com.jalrenix.app.statemachine.DialogMachine;
import com.jalrenix.voice.R;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

/** What a person does on the screen, for this area's tests: touches, taps, dialogs started by name. */
public final class Screen {
    private Screen() {}

    /** Lets the app's clock run ms milliseconds (frames, fades, gesture timeouts). */
    public static void step(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the app (its threads, then its clock, 100 ms at a time) until the condition holds; fails after 20 s of its clock. */
    public static void until(Device device, BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 200) {
                throw new AssertionError("the screen did not get there");
            }
            device.idle(10);
            step(100);
        }
    }

    public static void touch(View view, int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drawn through the points, 20 ms apart, then lifted. */
    public static void drag(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1], down);
        for (int i = 2; i < xy.length; i += 2) {
            step(20);
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], down);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], down);
    }

    /** A visible view showing this text, or null. */
    public static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Main main, String text) {
        View view = find(main.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        view.performClick();
    }

    /** The text of the phrase in the bubble (drawn into an image from a hidden text view) of the layer shown. */
    public static String phrase(Main main) {
        View layer = main.findViewById(R.id.historyVisible);
        if (layer.getVisibility() != View.VISIBLE) {
            layer = main.findViewById(R.id.historyInvisible);
        }
        return String.valueOf(((TextView) layer.findViewById(R.id.invisibleTextView)).getText());
    }

    /** Starts a dialog by name, as the START_DIALOG intent of a skill or widget does, and waits for its phrase. */
    public static void startDialog(Device device, String name, String phrase) {
        sendDialog(device, name);
        until(device, () -> phrase.equals(phrase(device.mainController.get())));
    }

    public static void sendDialog(Device device, String name) {
        device.mainController.newIntent(new Intent("com.jalrenix.app.action.START_DIALOG")
                .putExtra("com.jalrenix.app.extra.DIALOG_NAME", name));
    }

    /** Registers this test's dialog, as a skill's dialog is; startDialog then starts it. */
    public static String register(Device device, String xml) throws Exception {
        DialogXmlHandler handler = new DialogXmlHandler();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        DialogMachine dialog = (DialogMachine) handler.getDialogs().get(0);
        device.service.registerDialog(dialog.getName(), dialog);
        return dialog.getName();
    }

    /** Signs the package, starts the backend stand-in and launches the main screen. */
    public static Main launch(Device device) throws Exception {
        device.startBackend();
        device.signPackage();
        Main main = device.launchMain();
        device.idleUntil(() -> main.getGirlController() != null && main.getGirlController().getAnimationSequence() != null, 20000);
        until(device, () -> !phrase(main).isEmpty());
        return main;
    }
}
