package com.jalrenix.app.speech2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import com.jalrenix.app.Device;
import com.jalrenix.app.MainScreen;
import com.jalrenix.app.actions.VariableSetAction;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** Voice commands from the microphone button: a spoken answer of the shown state, else a command the backend recognizes, else none. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest {
    private final Device device = new Device();
    private final MainScreen screen = new MainScreen(device);

    @Before
    public void installRecognizer() {
        ComponentName recognizer = new ComponentName("org.example.recognizer", "org.example.recognizer.Service");
        shadowOf(device.app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(device.app.getPackageManager()).addIntentFilterForService(recognizer,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    @Config(shadows = com.jalrenix.app.ManagedDialogs.class)
    public void aSpokenAnswerIsPickedElseTheBackendSwitchesToTheCommandedSkill() throws Exception {
        screen.launch().await("notebook_nameuser", "START");
        screen.answer("Alice");
        screen.await("notebook_nameuser", "DONE");
        new VariableSetAction(screen.main.getAssistantService(), null).store("utils.micVisible", Boolean.TRUE);
        device.idle(100);

        say("Ok!");
        screen.await("notebook_namegirl", "START");
        say("tell me a joke");
        screen.await("joke", "TELL");
        assertEquals("I told my computer I needed a break, and it froze.", screen.question());
        // the words beside the command fill the skill's query
        say("news about football");
        screen.await("news", "SHOW");
        assertEquals("Local team wins the football cup. Football season starts next week.", screen.question());
        // a query the backend has nothing for answers an error, which the skill tells
        say("news about zebra");
        screen.await("news", "NONE");
        assertEquals("I found no news for \"about zebra\".", screen.question());
        // a phrase the backend finds no skill for: the assistant says so and stays where she was
        say("blah blah");
        assertEquals(device.app.getString(R.string.voice_recognition_error), ShadowToast.getTextOfLatestToast());
        screen.await("news", "NONE");
    }

    /** Taps the microphone button and speaks once the recognizer listens. */
    private void say(String phrase) {
        screen.main.findViewById(R.id.btn_mic).performClick();
        results(phrase);
    }

    private void results(String phrase) {
        device.idleUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null
                && !shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed(), 10000);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        device.idle(200);
    }
}
