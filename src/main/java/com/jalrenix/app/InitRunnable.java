package com.jalrenix.app;

import com.jalrenix.app.service.SpeechService;

/**
 * Started when the service is connected: prepares the speech engine off the main thread, then
 * shows the main screen (and with it the first dialog) on the main thread.
 */
final class InitRunnable implements Runnable {
    private final Main main;
    private boolean prepared;

    InitRunnable(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        if (!prepared) {
            SpeechService speech = main.speechService;
            if (speech != null) {
                speech.prepare();
            }
            prepared = true;
            main.runOnUiThread(this);
        } else if (!main.destroyed && !main.isFinishing()) {
            main.showMainScreen();
        }
    }
}
