package com.jalrenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenix.app.animation.Screen;
import com.jalrenix.app.dock.DockView;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.speech2.RecognitionDialog;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.StateMachine;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The main screen: its start, the commands it takes, its mic, dock, menu, keys and inner browser; the torch.
 * Managed dialogs (volume, recognition) are made and prepared as Android does (ManagedDialogs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagedDialogs.class)
public class MainTest {
    static final String HOWTOUSE = "Pick a skill in the dock below, or tap the microphone and talk to me.";
    static final String NAME_USER = "What is your name?";
    static final String NAME_GIRL = "What will you call me?";
    private static final String DIALOG_NAME = "com.jalrenix.app.extra.DIALOG_NAME";
    private static final String STATE = "com.jalrenix.app.extra.STATE";

    private final Device device = new Device();
    private Main main;

    @After
    public void stop() {
        device.stop();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    static Intent startDialog() {
        return new Intent("com.jalrenix.app.action.START_DIALOG");
    }

    /** Runs the app's threads and its clock until the condition holds. */
    static void until(Device device, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there");
            }
            device.idle(10);
            Screen.step(50);
        }
    }

    private void until(BooleanSupplier condition) {
        until(device, condition);
    }

    private void shows(String phrase) {
        until(() -> phrase.equals(Screen.phrase(main)));
    }

    private Main launch(Intent intent) throws Exception {
        device.startBackend();
        device.signPackage();
        main = device.launchMain(intent.setClass(device.app, Main.class));
        until(() -> !Screen.phrase(main).isEmpty());
        return main;
    }

    /** The system hands an intent to the running Main (singleTask). */
    private void send(Intent intent) {
        device.mainController.newIntent(intent);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    private void key(int code) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private String themeButton() {
        return ((TextView) main.findViewById(R.id.themeButton)).getText().toString();
    }

    /** Main launched while the service has not started yet: the host hands the service its start later. */
    private void launchBeforeTheService() throws Exception {
        device.startBackend();
        device.signPackage();
        device.createService();
        device.mainController = Robolectric.buildActivity(Main.class, launcher().setClass(device.app, Main.class)).setup();
        main = device.mainController.get();
        device.idle(300);
    }

    @Test
    public void theAppStartsOnTheMainScreenWithTheFirstDialog() throws Exception {
        // Main binds before the service has started: the bind waits, the loading view shows.
        launchBeforeTheService();
        assertNull(main.getAssistantService());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_progress_view).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.girlView).getVisibility());
        // the notepad needs the service
        tap(R.id.btn_notepad);
        assertNull(shadowOf(device.app).getNextStartedActivity());

        device.deliverStartedIntents();
        // "hello" first asks for the user's name it greets with: that notebook dialog runs over it
        shows(NAME_USER);
        assertTrue(device.service.isInitialized());
        assertSame(device.service, main.getAssistantService());
        assertEquals("hello", ((StateMachine) main.dialogStack.getLast()).getModelName());
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.loading_progress_view).getVisibility());
        for (int id : new int[] {R.id.girlView, R.id.dock, R.id.bottom_buttons_panel}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        // opened again while the service runs: the bind connects at once, and a pending state decides the first dialog
        device.mainController.pause().stop().destroy();
        Main.setPendingState("hello.HOWTOUSE");
        main = device.launchMain();
        shows(HOWTOUSE);
        assertEquals("hello", main.getCurrentDialog().getModelName());
    }

    @Test
    public void intentCommandsOpenTheirDialogs() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(device.app);
        // the widget's voice command comes while the service starts: kept until the main screen shows,
        // then its dialog opens and the mic (on, as the user left it) listens (here: no recognizer)
        store.put("utils.micVisible", true);
        try {
            launchBeforeTheService();
            send(new Intent("com.jalrenix.app.action.START_VOICE_RECOGNITION")
                    .putExtra("EXTRA_START_XML_ID", R.xml.hello).putExtra(STATE, "HOWTOUSE"));
            device.deliverStartedIntents();
            shows(HOWTOUSE);
            until(() -> device.app.getString(R.string.voice_recognition_is_missing).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            store.remove("utils.micVisible");
        }

        // by name, the answer prefilled
        send(startDialog().putExtra(DIALOG_NAME, "notebook_nameuser").putExtra("EXTRA_TEXT", "Alice"));
        shows(NAME_USER);
        until(() -> {
            EditText edit = (EditText) main.getReactionPanel().findViewById(R.id.editText);
            return edit != null && "Alice".equals(edit.getText().toString());
        });
        // by the dialog's xml id
        send(startDialog().putExtra("EXTRA_START_XML_ID", R.xml.notebook_namegirl));
        shows(NAME_GIRL);
        // the ongoing notification names "dialog.state"
        send(new Intent().addCategory("com.jalrenix.app.ONGOING_NOTIFICATION").putExtra(STATE, "hello.HOWTOUSE"));
        shows(HOWTOUSE);
        assertEquals("HOWTOUSE", main.getCurrentDialog().getCurrentStateName());
        // a diagnostic message is only shown
        send(new Intent("com.jalrenix.app.action.DIAGNOSTICS").putExtra("com.jalrenix.app.extra.EXTRA_DIAGNOSTIC_MESSAGE", "network down"));
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", main.getCurrentDialog().getModelName());
        // any other command with extras opens the notifications dialog
        send(new Intent("com.jalrenix.app.SOME_PUSH").putExtra("EXTRA_START_XML_ID", R.xml.agreement_push));
        shows("You have several new notifications. The notepad shows them all.");

        // at the first meeting every command starts the first dialog
        store.putString("firstMeeting", "0");
        try {
            send(startDialog().putExtra(DIALOG_NAME, "notebook_namegirl"));
            shows(NAME_USER);
            assertEquals("hello", ((StateMachine) main.dialogStack.getLast()).getModelName());
        } finally {
            store.remove("firstMeeting");
        }
    }

    @Test
    public void theMicButtonListensOrTheAssistantTellsAboutHerself() throws Exception {
        launch(launcher());
        BaseService utils = device.service.getService("utils");
        DockView dock = (DockView) main.findViewById(R.id.dock);
        ImageView icon = (ImageView) main.findViewById(R.id.bottom_right_icon);
        assertEquals(R.drawable.bottom_smile, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // smile mode: the button starts "about_me", which offers to switch voice input on
        PreferenceStore.getInstance(device.app).put("assistant.name", "Kate"); // named at the first meeting
        tap(R.id.btn_mic);
        until(() -> "about_me".equals(dock.getSelectedItem()));
        until(() -> Screen.find(main.getWindow().getDecorView(), "Switch it on") != null);
        Screen.click(main, "Switch it on");
        try {
            until(() -> Boolean.TRUE.equals(utils.getVariable("micVisible")));
            assertEquals(R.drawable.bottom_mic, shadowOf(icon.getDrawable()).getCreatedFromResId());
            tap(R.id.btn_mic);
            assertEquals(device.app.getString(R.string.voice_recognition_is_missing), ShadowToast.getTextOfLatestToast());

            // the device has a speech recognizer: the widget's voice command opens its dialog and listens over it
            // (answers spoken: speech2/VoiceCommandTest)
            ShadowPackageManager packages = shadowOf(device.app.getPackageManager());
            ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
            packages.addServiceIfNotPresent(recognizer);
            packages.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
            send(new Intent("com.jalrenix.app.action.START_VOICE_RECOGNITION")
                    .putExtra("EXTRA_START_XML_ID", R.xml.hello).putExtra(STATE, "HOWTOUSE"));
            shows(HOWTOUSE);
            RecognitionDialog listening = (RecognitionDialog) ShadowDialog.getLatestDialog();
            assertTrue(listening.isShowing());
            listening.onBackPressed();

            // recognition over the open dock closes it; closed without an answer, the dock opens again
            dock.expand();
            tap(R.id.btn_mic);
            assertFalse(dock.isOpened());
            assertTrue(listening.isShowing());
            listening.onBackPressed();
            until(dock::isOpened);
        } finally {
            utils.setVariable("micVisible", false);
            PreferenceStore.getInstance(device.app).remove("assistant.name");
        }
    }

    @Test
    public void theDockStartsSkills() throws Exception {
        launch(launcher());
        DockView dock = (DockView) main.findViewById(R.id.dock);
        dock.findViewWithTag("news").performClick();
        until(() -> "news".equals(main.getCurrentDialog().getModelName()));
        assertEquals("News", themeButton());
        until(() -> "news".equals(dock.getSelectedItem()));
        // the running skill again: nothing restarts
        StateMachine news = main.getCurrentDialog();
        dock.findViewWithTag("news").performClick();
        device.idle(200);
        assertSame(news, main.getCurrentDialog());

        // a skill with something new to tell goes through the learning dialog first
        VariableStore variables = VariableStore.getInstance(device.service);
        variables.setValue("joke.informed", Boolean.TRUE);
        try {
            dock.findViewWithTag("joke").performClick();
            shows("Jokes: A joke to cheer you up");
            assertEquals("learning", main.getCurrentDialog().getModelName());
        } finally {
            variables.setValue("joke.informed", Boolean.FALSE);
        }

        // "reset": the settings go and the app starts again from its first dialog, in a new process
        PreferenceManager.getDefaultSharedPreferences(device.app).edit().putString("locale", "en").commit();
        device.app.getSharedPreferences("skills", Context.MODE_PRIVATE).edit().putString("order", "news").commit();
        main.selectSkill("reset");
        assertTrue(main.isFinishing());
        device.idleUntil(() -> ShadowProcess.wasKilled(Process.myPid()), 5000);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(device.app).getAll().isEmpty());
        assertTrue(device.app.getSharedPreferences("skills", Context.MODE_PRIVATE).getAll().isEmpty());
        Intent restart = shadowOf(device.app).getNextStartedActivity();
        assertEquals("com.jalrenix.app.action.START_DIALOG", restart.getAction());
        assertNull(restart.getExtras());
    }

    @Test
    public void volumeMenuAndBackKeysAndTheInnerBrowser() throws Exception {
        launch(launcher());
        DockView dock = (DockView) main.findViewById(R.id.dock);
        // the volume keys show the voice's volume (0..10) and change it; the dialog closes 2 s after the last key
        AudioManager audio = (AudioManager) device.app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        VolumeDialog volume = (VolumeDialog) ShadowDialog.getLatestDialog();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("5", ((TextView) volume.findViewById(R.id.level_text)).getText().toString());
        volume.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        Screen.step(1500);
        volume.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals("3", ((TextView) volume.findViewById(R.id.level_text)).getText().toString());
        Screen.step(1500);
        assertTrue(volume.isShowing());
        Screen.step(600);
        assertFalse(volume.isShowing());
        // opened again, the key that opens it counts
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("4", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.level_text)).getText().toString());
        Screen.step(2100);

        // the menu key opens the dock, Back closes it
        key(KeyEvent.KEYCODE_MENU);
        main.openOptionsMenu();
        until(dock::isOpened);
        main.onBackPressed();
        assertFalse(dock.isOpened());

        // a link opens in the inner browser; its close button and Back close it
        View inner = main.findViewById(R.id.inner_web_layout);
        main.openInnerWeb("http://127.0.0.1/page.html");
        until(() -> inner.getVisibility() == View.VISIBLE);
        assertEquals("http://127.0.0.1/page.html", shadowOf((WebView) main.findViewById(R.id.inner_webview)).getLastLoadedUrl());
        tap(R.id.close_button);
        until(() -> inner.getVisibility() != View.VISIBLE);
        main.openInnerWeb("http://127.0.0.1/other.html");
        until(() -> inner.getVisibility() == View.VISIBLE);
        main.onBackPressed();
        until(() -> inner.getVisibility() != View.VISIBLE);
        assertFalse(main.isFinishing());
        // video links go to the viewer of the device
        main.openInnerWeb("http://www.youtube.com/watch?v=1");
        Intent viewer = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://www.youtube.com/watch?v=1", viewer.getDataString());
        // Back with nothing open leaves the app
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theTorchLightsTheScreenAndATouchReturnsToMain() {
        ScreenLight light = Robolectric.buildActivity(ScreenLight.class).setup().get();
        WindowManager.LayoutParams params = light.getWindow().getAttributes();
        assertEquals(1f, params.screenBrightness, 0f);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View view = ((ViewGroup) light.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor());
        view.performClick();
        assertTrue(light.isFinishing());
        assertEquals(Main.class.getName(), shadowOf(light).getNextStartedActivity().getComponent().getClassName());
    }
}
