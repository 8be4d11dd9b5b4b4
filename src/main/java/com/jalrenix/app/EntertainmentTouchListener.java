package com.jalrenix.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touched web app gets the input focus (for its text fields); the touch itself goes on to the
 * page.
 */
final class EntertainmentTouchListener implements View.OnTouchListener {
    private final Main main;

    EntertainmentTouchListener(Main main) {
        this.main = main;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()
                && main.entertainmentState != null && main.entertainmentState.isEntertainmentMode()) {
            view.requestFocus();
        }
        return false;
    }
}
