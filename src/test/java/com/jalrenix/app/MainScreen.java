package com.jalrenix.app;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/** Main as a person sees it: waits for a dialog state, reads its phrase, types and taps. */
public final class MainScreen {
    public final Device device;
    public Main main;

    public MainScreen(Device device) {
        this.device = device;
    }

    /** Starts the backend, passes the signature check and launches Main. */
    public MainScreen launch() throws Exception {
        device.startBackend();
        device.signPackage();
        main = device.launchMain();
        return this;
    }

    /** Waits until the dialog shows the state with its answers. */
    public void await(String dialog, String state) {
        device.idleUntil(() -> main.getCurrentDialog() != null && dialog.equals(main.getCurrentDialog().getModelName())
                && state.equals(main.getCurrentDialog().getCurrentStateName()) && find(root(), null) != null, 20000);
        device.idle(300);
    }

    public String question() {
        return main.getCurrentDialog().getRequestData().getText();
    }

    public View root() {
        return main.getWindow().getDecorView();
    }

    public EditText field() {
        return (EditText) find(root(), "");
    }

    public void answer(String text) {
        EditText field = field();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    public void tap(String text) {
        View view = find(root(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    /** A shown clickable text with the text, the shown text field (""), or either (null). */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean edit = view instanceof EditText;
        if (view instanceof TextView && view.isClickable()
                && (text == null || "".equals(text) == edit && (edit || text.equals(((TextView) view).getText().toString())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
