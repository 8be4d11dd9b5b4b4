package com.jalrenix.app;

import android.app.Activity;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs one second after the licence check refused (scheduleTimeout): the shown screen closes and
 * the service stops; while the service is still starting, it closes Main once Main has bound. The
 * timer thread hands the work to the main thread.
 */
final class TimeoutTask extends TimerTask {
    private final MAssistantService service;

    TimeoutTask(MAssistantService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            service.mainHandler.post(this);
            return;
        }
        Activity activity = service.getCurrentActivity();
        if (activity != null) {
            activity.finish();
        } else if (!service.isInitialized() && !service.destroyed) {
            // Main binds once the service has started: the refusal closes it then
            service.mainHandler.postDelayed(this, 1000L);
        }
        service.stopSelf();
    }
}
