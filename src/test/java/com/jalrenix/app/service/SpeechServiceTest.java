/*
 * Checks what the speech service plays through Robolectric's audio track shadow: a listener sums
 * the length of every buffer written. A recording callback wraps Main's own speech callback and
 * logs each start, progress and completion, together with the byte count at that moment. Tests
 * install voice files and licences into external storage and the preference store, then launch the
 * app. They drive phrases through a dialog or through Main.setSpeechText and compare the log with
 * counts worked out from BYTES_PER_CHAR.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.service.tts.svox.InstalledPackagesStore;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.app.view.ViewUtil;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The assistant says the dialog's phrases with the first installed voice of the catalogue (the
 * backend stand-in lists the NeoSpeech voice paul, then the SVOX voice svoxKatjaPro), through the
 * lip-sync state machine; a voice without its licence, no voice or speech off ends each phrase
 * at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechServiceTest {
    /**
     * The preference key for the paul licence; installPaul writes it and tearDown removes it.
     */
    private static final String PAUL_LICENCE = "neospeech_license_sdk_neospeech_paul";
    /** 16 kHz 16-bit PCM, 70 ms a character: what the paul voice gives for one character. */
    private static final int BYTES_PER_CHAR = 2240;

    private final Device device = new Device();
    /**
     * Synchronized, so adds from the callback and reads by the test need no outside lock.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    /**
     * A one-element array, so the lambda can change a count it captures; every access holds the
     * array's lock.
     */
    private final int[] audio = new int[1];
    private final ShadowAudioTrack.OnAudioDataWrittenListener sink = (track, data, format) -> {
        synchronized (audio) {
            audio[0] += data.length;
        }
    };
    private SpeechService speech;
    private Main main;

    @Before
    public void setUp() {
        // A Main an earlier test left undestroyed keeps its drawing helper: let it go as onDestroy does.
        ViewUtil.release();
        // The listener is registered statically on the shadow, so tearDown removes it to keep it
        // from counting in later tests.
        ShadowAudioTrack.addAudioDataListener(sink);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(sink);
        if (device.mainController != null) {
            device.mainController.pause().stop().destroy();
        }
        device.stop();
        // The tests of this class share the process's storage and preferences: undo the voices and settings.
        new File(StorageUtil.getExternalSubDir(device.app, device.app.getString(R.string.tts_db_path)),
                "tts_single_db_paul.vtdb").delete();
        File voiceDir = StorageUtil.getExternalSubDir(device.app, device.app.getString(R.string.svox_voice_dir));
        new File(voiceDir, device.app.getString(R.string.svox_config_file_name)).delete();
        new File(voiceDir, "katja.pil").delete();
        PreferenceStore.getInstance(device.app).remove(PAUL_LICENCE);
        PreferenceStore.getInstance(device.app).remove("speech_enabled");
    }

    private int audio() {
        // Reads under the same lock the sink writes under.
        synchronized (audio) {
            return audio[0];
        }
    }

    /** Starts the app with its window focused; the speech service reports to Main and to this test. */
    private void launch() throws Exception {
        device.startBackend();
        MAssistantService service = device.startService();
        speech = (SpeechService) service.getService("speech");
        main = device.launchMain();
        device.mainController.windowFocusChanged(true);
        // Main's private speechCallback is read by reflection so that the recorder can pass every
        // event on to it and Main still reacts as usual.
        Field field = Main.class.getDeclaredField("speechCallback");
        field.setAccessible(true);
        final SpeechServiceCallback mains = (SpeechServiceCallback) field.get(main);
        SpeechServiceCallback recorder = new SpeechServiceCallback() {
            @Override
            public void onSpeechStarted(String text) {
                // Each entry carries the bytes written so far, so "start X @n" shows how much
                // audio came before X began.
                heard.add("start " + text + " @" + audio());
                mains.onSpeechStarted(text);
            }

            @Override
            public void onSpeechProgress(String text, int remaining) {
                heard.add("said " + text + " @" + audio());
                mains.onSpeechProgress(text, remaining);
            }

            @Override
            public void onSpeechCompleted() {
                heard.add("done @" + audio());
                mains.onSpeechCompleted();
            }
        };
        // The recorder replaces Main's field and is also set on the service, so events are logged
        // whichever of the two reports them.
        field.set(main, recorder);
        speech.setCallback(recorder);
    }

    /** The paul voice's database where the engine looks; its licence when the test grants one. */
    private void installPaul(boolean licensed) throws Exception {
        File db = StorageUtil.getExternalSubDir(device.app, device.app.getString(R.string.tts_db_path));
        // createNewFile must return true, so a file left over from before fails here.
        assertTrue(new File(db, "tts_single_db_paul.vtdb").createNewFile());
        if (licensed) {
            // The test's own set-up behind the licence check: a licence the backend granted earlier.
            PreferenceStore.getInstance(device.app).putString(PAUL_LICENCE, "licence granted to this test run");
        }
    }

    private void startDialog(String name) {
        device.mainController.newIntent(new Intent("com.jalrenix.app.action.START_DIALOG")
                .putExtra("com.jalrenix.app.extra.DIALOG_NAME", name));
    }

    private void awaitHeard(int count) {
        // Uses at least count rather than exactly count, so later entries do not make the wait
        // miss.
        device.idleUntil(() -> heard.size() >= count, 10000);
    }

    private static View find(View view, String text) {
        // A depth-first search for the first TextView that is shown and whose text matches
        // exactly; it returns null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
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

    @Test
    public void theDialogsPhraseIsSpokenWithTheLicensedVoiceUntilSpeechIsTurnedOff() throws Exception {
        installPaul(true);
        launch();
        device.idleUntil(speech::isEngineActive, 10000);
        assertTrue(speech.canToggle());

        startDialog("speech_push");
        awaitHeard(3);
        // 20 characters × 2240 = 44800 bytes: the count at progress and at completion.
        int said = "Shall I speak aloud?".length() * BYTES_PER_CHAR;
        assertEquals(List.of("start Shall I speak aloud? @0", "said Shall I speak aloud? @" + said, "done @" + said), heard);

        heard.clear();
        device.idleUntil(() -> find(main.getWindow().getDecorView(), "No") != null, 5000);
        // Answering No turns speech off.
        find(main.getWindow().getDecorView(), "No").performClick();
        device.idleUntil(() -> !speech.isEnabled(), 5000);
        main.setSpeechText("Nothing more to say");
        awaitHeard(3);
        assertEquals("done @" + said, heard.get(heard.size() - 1));
        // With speech off, the new phrase adds no audio, so completion is logged at the same 44800
        // bytes.
        assertEquals(said, audio());
    }

    @Test
    public void aNewPhraseCutsTheOneBeingSaidAndPausingTheAppSilencesIt() throws Exception {
        installPaul(true);
        launch();
        device.idleUntil(speech::isEngineActive, 10000);

        String first = "This is a rather long phrase that will not be finished";
        main.setSpeechText(first);
        device.idleUntil(() -> audio() > 0, 5000);
        main.setSpeechText("Stop");
        awaitHeard(4);
        // Total minus the 4 × 2240 = 8960 bytes of Stop leaves the audio of the first phrase,
        // which must be above zero and below its full 54 × 2240 = 120960 bytes.
        int cut = audio() - "Stop".length() * BYTES_PER_CHAR;
        assertTrue(cut > 0 && cut < first.length() * BYTES_PER_CHAR);
        // The phrase that was cut logs only its start, with no progress or completion.
        assertEquals(List.of("start " + first + " @0", "start Stop @" + cut, "said Stop @" + audio(), "done @" + audio()), heard);

        heard.clear();
        main.setSpeechText(first);
        int before = audio();
        device.idleUntil(() -> audio() > before, 5000);
        device.mainController.pause();
        int paused = audio();
        device.idle(300);
        // While paused, no bytes are added during 300 ms of idling, and only the start of the
        // phrase has been logged.
        assertEquals(paused, audio());
        assertEquals(1, heard.size());

        device.mainController.resume();
        main.setSpeechText("Back");
        awaitHeard(4);
        // Back starts at the paused count and adds 4 × 2240 = 8960 bytes; subList(1, 3) skips the
        // first phrase's start entry.
        assertEquals(List.of("start Back @" + paused, "said Back @" + (paused + 4 * BYTES_PER_CHAR)),
                heard.subList(1, 3));
    }

    @Test
    public void aVoiceWhoseLicenceTheBackendDoesNotGrantStaysSilent() throws Exception {
        installPaul(false);
        launch();
        // Without the licence the engine stays inactive, speech cannot be toggled, and no licence
        // preference is stored.
        speech.prepare();
        assertFalse(speech.isEngineActive());
        assertFalse(speech.canToggle());
        assertNull(PreferenceStore.getInstance(device.app).getString(PAUL_LICENCE));

        startDialog("speech_push");
        awaitHeard(3);
        // Each phrase is still logged as start, progress and done, but with no bytes written.
        assertEquals(List.of("start Shall I speak aloud? @0", "said Shall I speak aloud? @0", "done @0"), heard);
    }

    @Test
    public void anSvoxVoiceSpeaksOnceItsLicenceFileIsInPlace() throws Exception {
        File voiceDir = StorageUtil.getExternalSubDir(device.app, device.app.getString(R.string.svox_voice_dir));
        File licence = new File(device.app.getFilesDir(), device.app.getString(R.string.svox_lic_file_name));
        // What the wizard's ContentMover leaves: the config from the template, the voice's files registered.
        try (FileWriter config = new FileWriter(new File(voiceDir, device.app.getString(R.string.svox_config_file_name)))) {
            // The config points the engine at the licence path in the app's files directory and at
            // the voice directory.
            config.write("licensefile=" + licence.getPath() + "\nvoicepath=" + voiceDir + "\n");
        }
        File voiceFile = new File(voiceDir, "katja.pil");
        voiceFile.createNewFile();
        List<String> files = new ArrayList<>();
        files.add(voiceFile.getPath());
        // Registers katja.pil as the file list of svoxKatjaPro.
        InstalledPackagesStore.savePackage(device.app, "svoxKatjaPro", files);
        // paul comes first in the catalogue, but without its licence the next installed voice speaks.
        installPaul(false);
        launch();
        speech.prepare();
        assertFalse(speech.isEngineActive());

        // The test's own set-up behind the licence check: the licence file is there.
        try (FileWriter writer = new FileWriter(licence)) {
            writer.write("licence granted to this test run");
        }
        // reloadContent makes the service look at its voices again; the svox voice becomes active
        // once its licence file exists.
        speech.reloadContent();
        device.idleUntil(speech::isEngineActive, 10000);
        main.setSpeechText("Hello");
        awaitHeard(3);
        assertEquals(List.of("start Hello @0", "said Hello @0", "done @0"), heard);
    }
}
