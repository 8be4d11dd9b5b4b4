package com.jalrenix.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.app.statemachine.StateCallback;
import com.jalrenix.app.statemachine.StateMachine;

import java.lang.ref.WeakReference;

/**
 * Main's dialog callback: what a StateMachine reports is handed to the main thread in order.
 * Events go through MessageDispatchTask; menu, answer, keyboard and hint through their tasks or
 * messages. A hint is the current value of what the state edits: it prefills the next input
 * (updateNextView).
 */
final class MainHandler extends Handler implements StateCallback {
    private static final int HIDE_KEYBOARD = 1;
    private static final int SHOW_HINT = 2;

    final WeakReference mainRef;
    /** What showText has just recorded, until the dialog shows its next state. */
    private String shownText;

    MainHandler(Main main) {
        super(Looper.getMainLooper());
        this.mainRef = new WeakReference(main);
    }

    @Override
    public final void onEvent(StateMachine machine, EditItem request, int code, int arg) {
        shownText = null;
        Main main = (Main) mainRef.get();
        if (main != null) {
            post(new MessageDispatchTask(main, request, code, arg));
        }
    }

    @Override
    public final void hideMenu() {
        post(new DeferredHideTask(this));
    }

    @Override
    public final void showMenu() {
        post(new DeferredShowTask(this));
    }

    @Override
    public final void showUserAnswer(String answer) {
        Main main = (Main) mainRef.get();
        // a chosen reaction is recorded by showText, and its echo by the dialog is not recorded again
        if (main != null && (answer == null || !answer.equals(shownText))) {
            post(new DisplayTextTask(this, main, answer));
        }
        shownText = null;
    }

    @Override
    public final void hideKeyboard() {
        sendEmptyMessage(HIDE_KEYBOARD);
    }

    @Override
    public final void showHint(String hint) {
        sendMessage(obtainMessage(SHOW_HINT, hint));
    }

    /**
     * Shows a text the user chose without typing it (a skill title, a recognized reaction) as
     * the user's answer.
     */
    @Override
    public final void showText(String text) {
        shownText = null;
        showUserAnswer(text);
        shownText = text;
    }

    @Override
    public final void handleMessage(Message message) {
        Main main = (Main) mainRef.get();
        if (main == null || main.destroyed) {
            return;
        }
        if (message.what == HIDE_KEYBOARD) {
            View field = main.findEditField();
            if (field instanceof EditText) {
                main.hideKeyboard((EditText) field);
            }
        } else if (message.what == SHOW_HINT && main.pendingText == null) {
            // A text the intent brought (EXTRA_TEXT) wins over the hint.
            main.pendingText = (String) message.obj;
        }
    }
}
