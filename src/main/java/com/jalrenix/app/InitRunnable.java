package com.jalrenix.app;

import com.jalrenix.app.service.SpeechService;

/**
 * Started on a thread of its own when the service is connected: hands showMainScreen (and with it
 * the first dialog) to the main thread, then prepares the speech engine on this thread (that may
 * wait for the server, which the screen does not).
 */
final class InitRunnable implements Runnable {
    private final Main main;
    private boolean posted;

    InitRunnable(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        if (!posted) {
            posted = true;
            main.runOnUiThread(this);
            SpeechService speech = main.speechService;
            if (speech != null) {
                speech.prepare();
            }
        } else if (!main.destroyed && !main.isFinishing()) {
            main.showMainScreen();
        }
    }
}
