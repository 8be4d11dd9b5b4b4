package com.jalrenix.app.api;

import android.os.Handler;
import android.os.Looper;

/**
 * The request thread of AppSettings: it runs its own looper, on which a RequestHandler works
 * through the request queue, one request per message.
 */
final class FadeOutListener extends Thread {
    final AppSettings settings;
    Handler handler;

    FadeOutListener(AppSettings settings) {
        super("AppSettings requests");
        this.settings = settings;
        setDaemon(true);
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            handler = new RequestHandler(this);
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * The handler, once the thread has built it.
     */
    synchronized Handler getHandler() {
        boolean interrupted = false;
        while (handler == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }
}
