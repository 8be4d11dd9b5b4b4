package com.jalrenix.app;

import android.os.Handler;
import android.os.Message;

/**
 * Main's handler: message 48 from ViewUtil says the hidden layers are ready, so they are brought
 * up.
 */
final class MainMessageHandler extends Handler {
    private final Main main;

    MainMessageHandler(Main main) {
        this.main = main;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 48) {
            main.swapLayers();
        }
    }
}
