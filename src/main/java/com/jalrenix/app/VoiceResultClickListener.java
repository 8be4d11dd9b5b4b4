package com.jalrenix.app;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * A variant chosen from the recognition results goes where recognition results go: to the web
 * app in entertainment mode, else into the shown input field.
 */
final class VoiceResultClickListener implements DialogInterface.OnClickListener {
    private final Main main;
    private final ArrayList matches;

    VoiceResultClickListener(Main main, ArrayList matches) {
        this.main = main;
        this.matches = matches;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = (String) matches.get(which);
        main.removeDialog(0);
        if (main.entertainmentState != null && main.entertainmentState.isEntertainmentMode()) {
            main.sendRecognized(new String[] { text });
        } else {
            View field = main.findEditField();
            if (field instanceof EditText) {
                ((EditText) field).setText(text);
            }
        }
    }
}
