package com.jalrenix.app;

import android.view.View;
import android.widget.EditText;

import com.jalrenix.app.service.SpeechServiceCallback;
import com.jalrenix.app.statemachine.EditType;

/**
 * Main's side of speaking: the microphone does not listen while the assistant speaks, and once a
 * question asking for typed text has been said, its field gets the focus and the keyboard.
 */
final class SpeechServiceCallbackImpl implements SpeechServiceCallback {
    private final Main main;

    SpeechServiceCallbackImpl(Main main) {
        this.main = main;
    }

    @Override
    public final void onSpeechStarted(String text) {
        if (main.voiceRecognizer != null && main.voiceRecognizer.isListening()) {
            main.voiceRecognizer.stopListening();
        }
    }

    /**
     * Between the utterances of one phrase there is nothing to change on the screen.
     */
    @Override
    public final void onSpeechProgress(String text, int remaining) {
    }

    @Override
    public final void onSpeechCompleted() {
        if (main.destroyed || main.currentDialog == null) {
            return;
        }
        EditType type = main.currentDialog.getCurrentStateType();
        View field = main.findEditField();
        if ((type == EditType.TEXT_EDIT || type == EditType.TWO_TEXT_EDITS) && field instanceof EditText && !field.hasFocus()) {
            main.focusEditField();
        }
    }
}
