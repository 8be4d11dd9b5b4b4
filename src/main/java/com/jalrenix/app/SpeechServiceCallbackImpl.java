package com.jalrenix.app;

import android.view.View;
import android.widget.EditText;

import com.jalrenix.app.service.SpeechServiceCallback;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.view.ReactsIndicatedGallery;

/**
 * Main's side of speaking: the microphone does not listen while the assistant speaks, and once a
 * question has been said, its text field gets the focus and the keyboard, or its counted answer
 * starts counting down.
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
        // Once the question has been said, an answer with a count starts counting down (Main.hideReactions
        // stops it while the dock or the recognition covers the answers).
        View reactions = main.reactionPanelVisible == null ? null : main.reactionPanelVisible.getChildAt(0);
        if (type == EditType.SELECT && reactions instanceof ReactsIndicatedGallery) {
            ((ReactsIndicatedGallery) reactions).startButtonSpinner();
        }
    }
}
