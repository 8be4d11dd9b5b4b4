/*
 * Posted on Main to give an input field the caret again; the keyboard is asked for only when the
 * field actually took the focus.
 */
package com.jalrenix.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Gives the shown input field the focus back, with the keyboard.
 */
final class FocusEditFieldRunnable implements Runnable {
    private final Main main;
    private final EditText editText;

    FocusEditFieldRunnable(Main main, EditText editText) {
        this.main = main;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // requestFocus returns false for a field that cannot be focused, and then no keyboard is
        // shown.
        if (editText.requestFocus()) {
            ((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
