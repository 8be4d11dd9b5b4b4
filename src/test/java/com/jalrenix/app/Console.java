package com.jalrenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.vending.billing.BillingServerStandIn;
import com.android.vending.licensing.LicensingServerStandIn;
import com.jalrenix.voice.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import billingserver.BillingServer;

import social.SignInServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;
import java.util.List;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The start: runs the app under Robolectric as a device would (the host's part only). It starts
 * the backend, sign-in and billing server stand-ins on loopback, points the app's settings at them,
 * acts as the Play Store for the licence and billing binds, installs a speech recognizer, launches
 * the app from its launcher intent, then reads a person's actions from standard input and prints
 * the screen after each. Usage (README): mvn -q test-compile exec:java, then lines such as
 * "tap Yes", "type Alice", "type 07:30", "send", "say hello", "back", "menu", "volume up",
 * "intent android.intent.action.VIEW com.jalrenix.voice://confirm?code=123456",
 * "broadcast com.jalrenix.app.ACTION_WEATHER2", "notification 1" (tap it), "wait 2000",
 * "time 10:59" (the device's clock), "restart" (the app's process ends, the app is opened again),
 * "shot screen.png", "quit".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ManagedDialogs.class, Console.Track.class, Console.Start.class})
public class Console {
    private static PrintStream output = System.out;
    private static WebPages pages = new WebPages(output);

    private static BillingServer billing;
    private final Device device = new Device();
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private int toasts;
    /** The speech recognizer last told it is ready. */
    private SpeechRecognizer ready;
    /** Bytes of sound the app played so far, and how many were printed. */
    private final long[] sound = new long[2];

    /**
     * The device's audio output also plays 16-bit samples, as a speech engine writes them (Robolectric's
     * takes bytes only): they reach the audio listeners as their bytes.
     */
    @Implements(AudioTrack.class)
    public static class Track extends ShadowAudioTrack {
        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            ByteBuffer bytes = ByteBuffer.allocate(size * 2).order(ByteOrder.LITTLE_ENDIAN);
            bytes.asShortBuffer().put(data, offset, size);
            int written = native_write_byte(bytes.array(), 0, size * 2, format, blocking);
            return written < 0 ? written : written / 2;
        }
    }

    /**
     * Android's start of the app's process: the installed package carries the start's setting
     * net.wellevo.SERVER_URL (the billing server stand-in) before the Application is created, whose
     * billing library syncs with that server at once, and holds the permissions its manifest requests
     * (granted on install, as adb install -g grants them).
     */
    @Implements(Instrumentation.class)
    public static class Start extends ShadowInstrumentation {
        @Implementation
        protected void callApplicationOnCreate(Application app) {
            shadowOf(app).grantPermissions(shadowOf(app.getPackageManager())
                    .getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions);
            if (billing != null) {
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                        .applicationInfo.metaData.putString("net.wellevo.SERVER_URL", billing.getBaseUrl());
            }
            app.onCreate();
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Console.class);
        result.getFailures().forEach(f -> output.println("stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        session(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /** Launches the app, then acts out each line of input and prints the screen after it. */
    public void session(BufferedReader input, PrintStream out) throws Exception {
        output = out;
        pages = new WebPages(out);
        SignInServer signIn = startSignIn();
        try {
            device.startBackend();
            device.registerBinder("com.android.vending.licensing.ILicensingService", "com.android.vending",
                    new LicensingServerStandIn());
            device.registerBinder("com.android.vending.billing.InAppBillingService.BIND", "com.android.vending",
                    new BillingServerStandIn());
            String line = input.readLine();
            // "install PACKAGE" lines come first: the apps the device had before this one was started
            for (; line != null && line.trim().startsWith("install "); line = input.readLine()) {
                install(line.trim().substring("install ".length()).trim());
            }
            ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
                synchronized (sound) {
                    sound[0] += data.length;
                }
            });
            // the speech recognizer a device has: the component VoiceRecognizer looks for
            ComponentName recognizer = new ComponentName("com.google.android.googlequicksearchbox",
                    "com.google.android.voicesearch.GoogleRecognitionService");
            shadowOf(device.app.getPackageManager()).addServiceIfNotPresent(recognizer);
            shadowOf(device.app.getPackageManager()).addIntentFilterForService(recognizer,
                    new IntentFilter(RecognitionService.SERVICE_INTERFACE));
            // an intent nothing on the device resolves throws ActivityNotFoundException into the app's
            // startActivity, as Android does; the system's uninstall screen takes ACTION_DELETE package:PKG
            shadowOf(device.app).checkActivities(true);
            ComponentName uninstaller = new ComponentName("com.android.packageinstaller",
                    "com.android.packageinstaller.UninstallerActivity");
            IntentFilter delete = new IntentFilter(Intent.ACTION_DELETE);
            delete.addCategory(Intent.CATEGORY_DEFAULT);
            delete.addDataScheme("package");
            shadowOf(device.app.getPackageManager()).addActivityIfNotPresent(uninstaller);
            shadowOf(device.app.getPackageManager()).addIntentFilterForActivity(uninstaller, delete);
            // the device's media decoder plays any source it is given
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            device.launchMain();
            device.mainController.windowFocusChanged(true);
            activities.push(device.mainController);
            settle(3000);
            print();
            for (; line != null; line = input.readLine()) {
                line = line.trim();
                if (line.equals("quit")) {
                    break;
                }
                if (!line.isEmpty()) {
                    act(line);
                    settle(1000);
                    print();
                }
            }
        } finally {
            device.stop();
            if (signIn != null) {
                signIn.stop();
            }
        }
    }

    /**
     * Installs another app: the package, and the files it keeps in its external files folder, from
     * its stand-in stubs/apps/PACKAGE (the earlier app whose content the migration wizard takes over).
     */
    private void install(String pkg) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(device.app.getPackageManager()).installPackage(info);
        Path from = Paths.get("stubs/apps", pkg);
        Path to = Paths.get(device.app.getExternalFilesDir(null).getPath().replace(device.app.getPackageName(), pkg));
        if (Files.isDirectory(from)) {
            try (java.util.stream.Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        output.println("(installed " + pkg + ")");
    }

    /**
     * The billing library's server stand-in, on a free loopback port: up before the app is created,
     * whose start syncs with it (the app's package names it, see Start).
     */
    @BeforeClass
    public static void startBilling() {
        try {
            billing = new BillingServer();
            // its tariffs are the cards the backend sells (stubs/backend/data.json); paying stays unpaid
            JSONArray cards = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")))).getJSONArray("cards");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                billing.addSuperTariff("t" + card.getInt("id"), card.getString("description"),
                        card.getJSONObject("google").getString("productId"), card.getInt("price"), "USD");
                for (String way : new String[] {"paypal", "amazon", "samsung"}) {
                    if (card.has(way)) {
                        billing.addWay("t" + card.getInt("id"), way, new JSONObject().put("enabled", true));
                    }
                }
                if (card.has("sms")) {
                    billing.addWay("t" + card.getInt("id"), "sms", new JSONObject().put("amount", card.getJSONObject("sms")
                            .getInt("price")).put("currency", card.getJSONObject("sms").getString("currency")));
                }
            }
            billing.start();
        } catch (Exception e) {
            output.println("(billing server stand-in not started: " + e + ")");
        }
    }

    @AfterClass
    public static void stopBilling() {
        if (billing != null) {
            billing.stop();
        }
    }

    /** The social networks' stand-in, on the loopback port the app's setting social_api_url names. */
    private static SignInServer startSignIn() {
        try {
            Properties config = new Properties();
            try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
                config.load(in);
            }
            SignInServer server = new SignInServer(new URL(config.getProperty("social_api_url")).getPort());
            server.loadAccounts(new String(Files.readAllBytes(Paths.get("stubs/social/accounts.json"))));
            server.start();
            return server;
        } catch (Exception e) {
            output.println("(social sign-in stand-in not started: " + e + ")");
            return null;
        }
    }

    private Activity top() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    private void act(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        Activity activity = top();
        View root = activity == null ? null : activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        switch (words[0]) {
            case "tap": {
                View view = find(root, rest);
                if (view == null && scrollTo(root, rest)) {
                    settle(100);
                    view = find(root, rest);
                }
                // the touch goes to the clickable view or list row the view lies in, if any
                for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                    if (up.isClickable() || up.getParent() instanceof AdapterView) {
                        view = up;
                        break;
                    }
                }
                if (view == null) {
                    output.println("(nothing shows \"" + rest + "\")");
                } else if (view.getParent() instanceof AdapterView && !view.isClickable()) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (!view.performClick()) {
                    // the finger lands in the middle of the view
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                }
                break;
            }
            case "type": {
                List<TimePicker> times = collect(root, TimePicker.class, new ArrayList<>());
                List<DatePicker> dates = collect(root, DatePicker.class, new ArrayList<>());
                EditText edit = focusedEdit(root);
                if (!times.isEmpty() && rest.matches("\\d{1,2}:\\d{2}")) {
                    times.get(0).setHour(Integer.parseInt(rest.split(":")[0]));
                    times.get(0).setMinute(Integer.parseInt(rest.split(":")[1]));
                } else if (!dates.isEmpty() && rest.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    String[] date = rest.split("-");
                    dates.get(0).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                } else if (edit == null) {
                    output.println("(no text field)");
                } else {
                    edit.setText(rest);
                }
                break;
            }
            case "send": {
                EditText edit = focusedEdit(root);
                if (edit != null) {
                    edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                }
                break;
            }
            case "say": {
                SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
                if (recognizer == null || shadowOf(recognizer).isDestroyed()) {
                    output.println("(no speech recognizer listening)");
                } else {
                    Bundle results = new Bundle();
                    ArrayList<String> phrases = new ArrayList<>();
                    phrases.add(rest);
                    results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, phrases);
                    shadowOf(recognizer).triggerOnResults(results);
                }
                break;
            }
            case "back":
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case "menu":
                key(activity, KeyEvent.KEYCODE_MENU);
                if (activity != null) {
                    activity.openOptionsMenu();
                }
                break;
            case "volume":
                key(activity, rest.equals("down") ? KeyEvent.KEYCODE_VOLUME_DOWN : KeyEvent.KEYCODE_VOLUME_UP);
                break;
            case "intent": {
                // resolved through the manifest like an intent from another app; Main when nothing else takes it
                Intent intent = intent(rest);
                ResolveInfo target = device.app.getPackageManager().resolveActivity(intent, 0);
                intent.setClassName(device.app, target == null ? Main.class.getName() : target.activityInfo.name);
                device.app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }
            case "broadcast":
                broadcast(intent(rest));
                break;
            case "notification": {
                NotificationManager manager = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
                List<Notification> all = shadowOf(manager).getAllNotifications();
                int index = rest.trim().isEmpty() ? 0 : Integer.parseInt(rest.trim()) - 1;
                if (index < 0 || index >= all.size() || all.get(index).contentIntent == null) {
                    output.println("(no such notification)");
                } else {
                    all.get(index).contentIntent.send();
                }
                break;
            }
            case "wait":
                settle(Long.parseLong(rest.trim()));
                break;
            case "time": {
                // the person sets the device's clock (Settings, Date & time). The Java clock that the
                // app reads can't be set: the device takes the time zone whose offset makes its clock
                // show that time (the nearest such moment), and Android tells the apps the time was set
                String[] time = rest.trim().split(":");
                long day = 86400000L;
                long offset = Math.floorMod((Long.parseLong(time[0]) * 60 + Long.parseLong(time[1])) * 60000L
                        - System.currentTimeMillis() % day + day / 2, day) - day / 2;
                TimeZone.setDefault(new SimpleTimeZone((int) offset, String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                        Math.abs(offset) / 3600000, Math.abs(offset) / 60000 % 60)));
                output.println(String.format("(the device's clock: %tF %<tT)", Calendar.getInstance()));
                device.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
                break;
            }
            case "restart":
                // the system ends the app's process, and the person opens the app again from the launcher
                for (ActivityController<? extends Activity> controller : activities) {
                    if (!controller.get().isDestroyed()) {
                        (controller == activities.peek() ? controller.pause().stop() : controller).destroy();
                    }
                }
                activities.clear();
                device.endProcess();
                device.launchMain();
                device.mainController.windowFocusChanged(true);
                activities.push(device.mainController);
                settle(3000);
                break;
            case "shot":
                shot(root, rest.trim());
                break;
            default:
                output.println("(unknown: " + line + ")");
        }
    }

    /**
     * "ACTION [data URI] [key=value ...] [--ei key number ...]": an intent with its data, string
     * extras and, as am start's --ei gives them, int extras.
     */
    private static Intent intent(String spec) {
        String[] parts = spec.trim().split("\\s+");
        Intent intent = new Intent(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            int colon = parts[i].indexOf(':');
            if (parts[i].equals("--ei") && i + 2 < parts.length) {
                intent.putExtra(parts[i + 1], Integer.parseInt(parts[i + 2]));
                i += 2;
            } else if (colon > 0 && (eq < 0 || colon < eq)) {
                intent.setData(Uri.parse(parts[i]));
            } else if (eq > 0) {
                intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
        }
        return intent;
    }

    /**
     * Sends a broadcast. Robolectric registers the manifest's receivers by their actions alone, so
     * those whose filter names a data scheme get an intent with data here, each time a new receiver
     * as Android makes it for a manifest receiver.
     */
    private void broadcast(Intent intent) throws Exception {
        device.app.sendBroadcast(intent);
        for (ResolveInfo receiver : device.app.getPackageManager().queryBroadcastReceivers(intent, android.content.pm.PackageManager.GET_RESOLVED_FILTER)) {
            if (receiver.filter != null && receiver.filter.countDataSchemes() > 0) {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance())
                        .onReceive(device.app, new Intent(intent));
            }
        }
    }

    /** A key goes to the window on top: a showing dialog's, else the activity's. */
    private static void key(Activity activity, int code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Window.Callback window = dialog != null && dialog.isShowing() ? dialog : activity;
        if (window != null) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /** Runs the looper while the app works, and plays the system for the activities and services it starts. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE));
        do {
            device.idle(100);
            // a recognizer that starts listening tells its listener it is ready for speech, as Android's does
            SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
            if (recognizer != null && recognizer != ready && shadowOf(recognizer).getLastRecognizerIntent() != null
                    && !shadowOf(recognizer).isDestroyed()) {
                ready = recognizer;
                shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
            }
            // the alarms that fall due ring (the app sets them by the wall clock)
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (alarm.getTriggerAtMs() <= (alarm.getType() <= AlarmManager.RTC ? System.currentTimeMillis()
                        : SystemClock.elapsedRealtime())) {
                    alarms.fireAlarm(alarm);
                }
            }
            if (top() != null) {
                pages.run(top().getWindow().getDecorView());
            }
            device.deliverStartedIntents();
            Deque<Intent> started = new ArrayDeque<>();
            do {
                Intent next;
                // Robolectric hands out the last one started first; Android starts them in their order
                while ((next = shadowOf(device.app).getNextStartedActivity()) != null) {
                    started.push(next);
                }
                while (!started.isEmpty()) {
                    start(started.pop());
                }
            } while (shadowOf(device.app).peekNextStartedActivity() != null);
            // a finished activity leaves the screen: the one below comes back, or the home screen shows
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) {
                    activities.peek().restart().resume();
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    private void start(Intent intent) {
        try {
            if (Intent.ACTION_DELETE.equals(intent.getAction())) {
                uninstall(intent.getData().getSchemeSpecificPart());
                return;
            }
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (cls == Main.class && device.mainController != null && !device.mainController.get().isFinishing()) {
                boolean covered = activities.peek() != device.mainController;
                if (!covered) {
                    device.mainController.pause();
                }
                while (activities.peek() != device.mainController) {
                    activities.pop().pause().stop().destroy();
                }
                // Main comes back from under the others: onRestart and onStart, then the new intent and onResume
                (covered ? device.mainController.restart() : device.mainController).newIntent(intent).resume();
            } else if (Activity.class.isAssignableFrom(cls)) {
                ActivityController<? extends Activity> below = activities.peek();
                if (below != null) {
                    below.pause();
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> activityClass = (Class<? extends Activity>) cls;
                activities.push(Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true));
                if (cls == Main.class) {
                    // Main is singleTask: the one built now takes the later starts of Main
                    @SuppressWarnings("unchecked")
                    ActivityController<Main> main = (ActivityController<Main>) activities.peek();
                    device.mainController = main;
                }
                // the new screen covers the one below, which stops (restarted when it comes back)
                if (below != null) {
                    below.stop();
                }
            }
        } catch (Exception e) {
            output.println("(could not start " + intent + ": " + e + ")");
        }
    }

    /**
     * The system's uninstall screen over the top activity: the person confirms, the package goes with
     * the files that install put there, Android tells the apps (PACKAGE_REMOVED), and the activity is
     * back on top.
     */
    private void uninstall(String pkg) throws Exception {
        if (top() != null) {
            activities.peek().pause();
        }
        shadowOf(device.app.getPackageManager()).removePackage(pkg);
        Path files = Paths.get(device.app.getExternalFilesDir(null).getPath().replace(device.app.getPackageName(), pkg));
        if (Files.isDirectory(files)) {
            try (java.util.stream.Stream<Path> all = Files.walk(files)) {
                all.sorted(java.util.Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        output.println("(uninstalled " + pkg + ")");
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
        if (top() != null) {
            activities.peek().resume();
        }
    }

    private void print() {
        Activity activity = top();
        output.println("=== " + (activity == null ? "home screen" : activity.getClass().getSimpleName()));
        if (activity != null) {
            dump(activity.getWindow().getDecorView(), activity, "");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            output.println("--- dialog");
            dump(dialog.getWindow().getDecorView(), activity, "");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.shownToastCount() > toasts) {
            output.println("toast: " + toast);
            toasts = ShadowToast.shownToastCount();
        }
        synchronized (sound) {
            if (sound[0] > sound[1]) {
                output.println("sound: " + (sound[0] - sound[1]) + " bytes played (the assistant speaks)");
                sound[1] = sound[0];
            }
        }
        if (device.player != null && !"stopped".equals(device.player.getState())) {
            output.println("player: " + device.player.getState());
        }
        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        int number = 0;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            output.println("notification " + ++number + ": " + n.tickerText);
        }
        output.flush();
    }

    private static void dump(View view, Context context, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? context.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if ((text != null && text.length() > 0) || view instanceof EditText) {
                output.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id) + ": " + text
                        + (hint == null || text.length() > 0 ? "" : " [" + hint + "]"));
            }
        } else if (view instanceof WebView) {
            output.println(indent + "WebView" + (id == null ? "" : " #" + id) + ": " + pages.describe((WebView) view));
        } else if (id != null && !(view instanceof ViewGroup)) {
            output.println(indent + view.getClass().getSimpleName() + " #" + id + phrase(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), context, indent);
            }
        }
    }

    /** The phrase drawn into the bubble's image (a page excepted): the text the bubble keeps in invisibleTextView. */
    private static String phrase(View view) {
        if (view.getId() != R.id.currentPhrase || "HTML".equals(String.valueOf(view.getTag()))) {
            return "";
        }
        TextView text = ((View) view.getParent().getParent()).findViewById(R.id.invisibleTextView);
        return text == null || text.length() == 0 ? "" : ": " + text.getText();
    }

    /**
     * The view a tap on the shown text (or resource id name) reaches, on top first: a clickable view
     * showing it, or a list row with it on any of its lines; else any visible view showing it.
     */
    private static View find(View root, String what) {
        View view = find(root, what, true);
        return view != null ? view : find(root, what, false);
    }

    private static View find(View view, String what, boolean clickable) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (clickable && view.getParent() instanceof AdapterView) {
            return find(view, what, false) != null ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), what, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return (clickable && !view.isClickable()) || !shows(view, what) ? null : view;
    }

    /** The view's text has the given line, or its resource id name is the given one. */
    private static boolean shows(View view, String what) {
        if (view instanceof TextView) {
            for (String line : String.valueOf(((TextView) view).getText()).split("\n")) {
                if (what.equalsIgnoreCase(line.trim())) {
                    return true;
                }
            }
        }
        return view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                && what.equals(view.getResources().getResourceEntryName(view.getId()));
    }

    /** Scrolls a list to the row that shows the text, as a person does before tapping it. */
    private static boolean scrollTo(View view, String what) {
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (find(list.getAdapter().getView(i, null, list), what, false) != null) {
                    list.setSelection(i);
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (scrollTo(((ViewGroup) view).getChildAt(i), what)) {
                return true;
            }
        }
        return false;
    }

    private static EditText focusedEdit(View view) {
        List<EditText> edits = collect(view, EditText.class, new ArrayList<>());
        for (EditText edit : edits) {
            if (edit.hasFocus()) {
                return edit;
            }
        }
        return edits.isEmpty() ? null : edits.get(0);
    }

    /** The visible views of the type, outermost only. */
    private static <T extends View> List<T> collect(View view, Class<T> type, List<T> found) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static void shot(View root, String file) throws Exception {
        if (root == null || root.getWidth() == 0) {
            output.println("(nothing to draw)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file.isEmpty() ? "screen.png" : file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        output.println("(saved " + (file.isEmpty() ? "screen.png" : file) + ")");
    }
}
