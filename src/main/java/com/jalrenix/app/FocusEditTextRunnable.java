/*
 * Unlike FocusEditFieldRunnable, it asks for the keyboard even when focusing fails, and moves the
 * caret to the end of the existing text, after switching raw fields to plain text input.
 */
package com.jalrenix.app;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Focuses a dialog's input field and shows the keyboard. Raw input (codes, addresses) gets no
 * suggestions or auto-correction.
 */
final class FocusEditTextRunnable implements Runnable {
    private final Main main;
    private final EditText editText;
    private final boolean raw;

    FocusEditTextRunnable(Main main, EditText editText, boolean raw) {
        this.main = main;
        this.editText = editText;
        this.raw = raw;
    }

    @Override
    public final void run() {
        // The input type is replaced, not combined, so any flags the field had before are gone for
        // raw input.
        if (raw) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        editText.requestFocus();
        // Caret after the last character, so typing continues any prefilled text; an empty field
        // gives position 0.
        editText.setSelection(editText.getText().length());
        ((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
