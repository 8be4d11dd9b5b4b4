package com.jalrenix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.animation.Screen;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.Arrays;
import java.util.List;

/** The main screen's smaller parts: loading hints, the microphone level, the volume indicator, the input filters. */
@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {
    private final Device device = new Device();
    private Main main;

    @After
    public void tearDown() {
        device.stop();
    }

    private View input(int id) {
        View layer = main.findViewById(R.id.reactionPanelVisible);
        if (layer.getVisibility() != View.VISIBLE) {
            layer = main.findViewById(R.id.reactionPanelInvisible);
        }
        return layer.findViewById(id);
    }

    @Test
    public void loadingHintsTurnUntilTheAssistantIsConnected() throws Exception {
        device.startBackend();
        device.signPackage();
        device.createService();
        device.mainController = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(device.app, Main.class)).setup();
        main = device.mainController.get();
        View loading = main.findViewById(R.id.loading_progress_view);
        TextView hint = (TextView) main.findViewById(R.id.loading_progress_text);
        List<String> hints = Arrays.asList(main.getResources().getStringArray(R.array.loading_hint));
        Screen.step(700);
        assertEquals(View.VISIBLE, loading.getVisibility());
        String first = hint.getText().toString();
        assertTrue(first, hints.contains(first));
        Screen.step(5000);
        assertTrue("the next hint after five seconds", hints.contains(hint.getText().toString()));
        assertFalse(first.equals(hint.getText().toString()));

        device.deliverStartedIntents();
        Screen.until(device, () -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void theMicrophoneOfATextInputShowsTheVoiceLevel() throws Exception {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "com.example.recognizer";
        recognizer.serviceInfo.name = "Recognizer";
        shadowOf(device.app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        main = Screen.launch(device);
        input(R.id.microphone).performClick();
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ImageView meter = (ImageView) input(R.id.mic_active);
        shadowOf(listening).triggerOnRmsChanged(20f);
        assertEquals(5000, meter.getDrawable().getLevel());
        shadowOf(listening).triggerOnRmsChanged(8f);
        assertEquals("quiet is nothing", 0, meter.getDrawable().getLevel());
        shadowOf(listening).triggerOnRmsChanged(30f);
        shadowOf(listening).triggerOnEndOfSpeech();
        assertEquals(0, meter.getDrawable().getLevel());
        assertEquals(View.VISIBLE, input(R.id.mic_progress).getVisibility());
    }

    @Test
    public void volumeKeysShowTheVolumeIndicator() throws Exception {
        main = Screen.launch(device);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        Screen.step(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int level = Math.round(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 10f
                / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        assertTrue(level > 0);
        assertEquals(String.valueOf(level), ((TextView) dialog.findViewById(R.id.level_text)).getText().toString());
        assertTrue(dialog.findViewById(R.id.indicator) instanceof VolumeIndicator);
        Screen.step(2100);
        assertFalse("it hides itself two seconds later", dialog.isShowing());
    }

    @Test
    public void textInputsKeepToTheirStatesLimitAndCharacters() throws Exception {
        main = Screen.launch(device);
        Screen.startDialog(device, "notebook_email", "What is your e-mail address?");
        EditText mail = (EditText) input(R.id.editText);
        mail.setText("Ann.Lee+1@Mail.COM!");
        assertEquals("ann.lee1@mail.com", mail.getText().toString());

        Screen.startDialog(device, "notebook_nameuser", "What is your name?");
        EditText name = (EditText) input(R.id.editText);
        name.setText("Bartholomew-Alexander Montgomery-Smythe III Jr");
        assertEquals(40, name.length());

        // The filter rules the states name (limit, inputType).
        assertNull(InputRules.createFilters(0, "raw"));
        assertEquals("ab12", filter(InputRules.createFilters(0, "digits_latin_lower_case"), "aB-1 2"));
        assertEquals("12", filter(InputRules.createFilters(0, "digits"), "a1b2"));
        assertEquals("a_b", filter(InputRules.createFilters(3, "EMAIL"), "A_b.c"));
    }

    private String filter(InputFilter[] filters, String typed) {
        EditText edit = new EditText(main);
        edit.setFilters(filters);
        edit.setText(typed);
        return edit.getText().toString();
    }
}
