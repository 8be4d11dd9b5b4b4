package com.jalrenix.app;

import android.app.Activity;

/**
 * Posted by postBootTask once the wizard has moved the content: the main screen starts again so
 * it picks the moved content up. A shown Main closes keeping its dialog state and is started again
 * from its onDestroy; otherwise Main is simply started.
 */
final class BootTask implements Runnable {
    private final MAssistantService service;

    BootTask(MAssistantService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Activity activity = service.getCurrentActivity();
        if (activity instanceof Main) {
            ((Main) activity).exitKeepingState();
        } else {
            MAssistantService.startMainActivity(service);
        }
    }
}
