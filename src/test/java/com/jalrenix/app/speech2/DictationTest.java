/*
 * Registers a recognition service with the shadow package manager before each test, so a speech
 * recognizer can be created. The first test checks that a result from the microphone lands in the
 * text field and is answered like typed text. The second checks that a locale with no country asks
 * the recognizer for the bare language. results waits for a live recognizer, hands it a result
 * bundle and lets the app handle it.
 */
package com.jalrenix.app.speech2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.jalrenix.app.Device;
import com.jalrenix.app.MainScreen;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Dictation: the text field's microphone fills a text answer with what was said. */
@RunWith(RobolectricTestRunner.class)
public class DictationTest {
    private final Device device = new Device();
    private final MainScreen screen = new MainScreen(device);

    @Before
    public void installRecognizer() {
        // The component only needs a name the shadow package manager can hold; the intent filter
        // on RecognitionService.SERVICE_INTERFACE is what marks it as a recognition service.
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
    public void dictationFillsTheTextAnswer() throws Exception {
        screen.launch().await("notebook_nameuser", "START");
        screen.main.findViewById(R.id.microphone).performClick();
        results("Alice Smith");
        assertEquals("Alice Smith", screen.field().getText().toString());
        // The dictated text is submitted as the answer, and the greeting that follows shows it was
        // taken as the name.
        screen.answer(screen.field().getText().toString());
        screen.await("notebook_nameuser", "DONE");
        assertEquals("Nice to meet you, Alice Smith!", screen.question());
    }

    @Test
    @Config(qualifiers = "ru")
    public void aLocaleWithoutACountryAsksForItsLanguageAlone() {
        new VoiceRecognizer(device.app).startListening();
        Locale locale = device.app.getResources().getConfiguration().locale;
        assertEquals("", locale.getCountry());
        Intent asked = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        // With the ru qualifier the country is empty, so EXTRA_LANGUAGE holds the language code
        // alone rather than a language-country tag.
        assertEquals(locale.getLanguage(), asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    private void results(String phrase) {
        // Waits up to 10000 until the latest recognizer exists and has not been destroyed, so the
        // results go to the one now listening.
        device.idleUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null
                && !shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed(), 10000);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // Lets the app handle the result before the caller checks the field.
        device.idle(200);
    }
}
