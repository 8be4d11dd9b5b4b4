/*
 * Routes speech-recognition callbacks to the main activity along one of two paths. In
 * entertainment mode each event goes to the activity's own recognition display methods. While the
 * current dialog is in a TEXT_EDIT state, the listener instead drives the microphone widgets in
 * the reaction panel and the edit field. In any other state the mode-checked callbacks change
 * nothing on screen. Results and failures stop the recognizer first.
 */
package com.jalrenix.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.speech2.RecognitionCallback;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.voice.R;

import java.util.ArrayList;

final class MicRecognitionListener extends RecognitionCallback {

    private Main main;

    private MicRecognitionListener(Main main) {
        this.main = main;
    }

    /**
     * Outside entertainment mode, the volume becomes a drawable level. Values at or below 10 give
     * 0; larger ones give level/40*10000, rounded. So 20 gives 5000 and 40 gives 10000. If no
     * drawable is set, the level is dropped.
     */
    @Override
    public final void onVolume(float level) {
        if (main.entertainmentState.isEntertainmentMode()) {
            main.setMicLevel(level);
        } else {
            int val = 0;

            if (level > 10.0f) {
                float diff = Math.abs(level);
                val = Math.round(diff / 40.0F * 10000.0F);
            }

            if (main.micLevelDrawableAlt != null) {
                main.micLevelDrawableAlt.setLevel(val);
            }
        }
    }

    /**
     * In entertainment mode this shows the thinking state. In text editing it zeros the level
     * meter and swaps the passive microphone icon for the progress indicator until a result or
     * failure arrives.
     */
    @Override
    public final void onEndOfSpeech() {
        if (main.entertainmentState.isEntertainmentMode()) {
            main.showRecognitionThinking();
        } else if (main.currentDialog != null &&
                main.currentDialog.getCurrentStateType() == EditType.TEXT_EDIT) {
            if (main.micLevelDrawableAlt != null) {
                main.micLevelDrawableAlt.setLevel(0);
                main.micLevelDrawableAlt.invalidateSelf();
            }

            View progress = main.reactionPanelVisible.findViewById(R.id.mic_progress);
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }

            progress = main.reactionPanelVisible.findViewById(R.id.mic_passive);
            if (progress != null) {
                progress.setVisibility(View.INVISIBLE);
            }
        } else {
            String tag = Main.TAG;
        }
    }

    /**
     * Entertainment mode forwards every candidate as an array. Text editing keeps only the first
     * candidate, which replaces the edit field's content.
     */
    @Override
    public final void onResults(ArrayList results) {
        main.voiceRecognizer.stopListening();

        if (main.entertainmentState.isEntertainmentMode()) {
            main.sendRecognized((String[]) results.toArray(new String[0]));
            main.hideWebAppRecognition();
        } else if (main.currentDialog != null &&
                main.currentDialog.getCurrentStateType() == EditType.TEXT_EDIT) {
            String text = (String) results.get(0);

            EditText editText = (EditText) main.findViewById(R.id.editText);
            editText.setText(text);

            resetMicrophone();
        } else {
            String tag = Main.TAG;
        }
    }

    /**
     * After the superclass handling, text editing hides the progress indicator (4 is
     * View.INVISIBLE), shows the passive icon and switches the microphone button to its on
     * background.
     */
    @Override
    public final void onReady() {
        super.onReady();

        if (main.entertainmentState.isEntertainmentMode()) {
            main.showRecognitionReady();
        } else if (main.currentDialog != null &&
                main.currentDialog.getCurrentStateType() == EditType.TEXT_EDIT) {
            View progress = main.reactionPanelVisible.findViewById(R.id.mic_progress);
            if (progress != null) {
                progress.setVisibility(4);
            }

            progress = main.reactionPanelVisible.findViewById(R.id.mic_passive);
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }

            progress = main.findViewById(R.id.microphone);
            if (progress != null) {
                progress.setBackgroundResource(R.drawable.button_mic_on);
            }
        } else {
            String tag = Main.TAG;
        }
    }

    /**
     * In text editing, StringUtils maps the code to a string resource, which is shown as a short
     * toast before the microphone is reset.
     */
    @Override
    public final void onFailure(int code) {
        main.voiceRecognizer.stopListening();

        if (main.entertainmentState.isEntertainmentMode()) {
            main.hideWebAppRecognition();
        } else if (main.currentDialog != null &&
                main.currentDialog.getCurrentStateType() == EditType.TEXT_EDIT) {
            int resourceID = StringUtils.getErrorMessageId(code);
            Toast toast = Toast.makeText(main, resourceID, Toast.LENGTH_SHORT);
            toast.show();

            resetMicrophone();
        } else {
            String tag = Main.TAG;
        }
    }

    /**
     * This callback has no mode check. It always shows the code's message, formatted with the
     * assistant service, and then calls resetMicrophone, which acts only while a TEXT_EDIT dialog
     * is current.
     */
    @Override
    public final void onTimeout(int code) {
        int messageID = StringUtils.getErrorMessageId(code);

        String message = main.getApplicationContext().getResources().getString(messageID);
        String formattedMessage = ResponseFormatter.format(main.assistantService, message);

        Toast toast = Toast.makeText(main.getApplicationContext(), formattedMessage, Toast.LENGTH_SHORT);
        toast.show();

        main.voiceRecognizer.stopListening();
        resetMicrophone();
    }

    MicRecognitionListener(Main main, byte b) {
        this(main);
    }

    /**
     * Restores the idle microphone look. It also clears micLevelDrawableAlt, so onVolume leaves
     * the meter alone until the activity sets a drawable again.
     */
    private void resetMicrophone() {
        if (main.currentDialog != null &&
                main.currentDialog.getCurrentStateType() == EditType.TEXT_EDIT) {
            View microphone = main.reactionPanelVisible.findViewById(R.id.mic_passive);

            if (microphone != null) {
                microphone.setVisibility(View.VISIBLE);
            }

            microphone = main.reactionPanelVisible.findViewById(R.id.mic_progress);
            if (microphone != null) {
                microphone.setVisibility(View.INVISIBLE);
            }

            microphone = main.reactionPanelVisible.findViewById(R.id.microphone);
            if (microphone != null) {
                microphone.setBackgroundResource(R.drawable.button_mic_off);
            }

            if (main.micLevelDrawableAlt != null) {
                main.micLevelDrawableAlt.setLevel(0);
                main.micLevelDrawableAlt = null;
            }
        } else {
            String tag = Main.TAG;
        }
    }
}
