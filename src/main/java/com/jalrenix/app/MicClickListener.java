package com.jalrenix.app;

import android.view.View;

/**
 * The mic (or smile) button at the bottom right.
 */
final class MicClickListener implements View.OnClickListener {
    private final Main main;

    MicClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View view) {
        main.startVoiceRecognition();
    }
}
