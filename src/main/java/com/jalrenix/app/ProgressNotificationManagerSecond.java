package com.jalrenix.app;

import com.jalrenix.app.animation.AnimationSequence;
import com.jalrenix.app.service.AnimationCallback;
import com.jalrenix.app.service.AnimationService;

/**
 * AlarmActivity's binding to MAssistantService: once connected it asks the "animations" service
 * for the current character and sets the alarm animation up with it (AnimationSetupTask).
 */
final class ProgressNotificationManagerSecond extends AssistantServiceCallback implements AnimationCallback {
    final AlarmActivity activity;
    private AnimationService service;

    ProgressNotificationManagerSecond(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(AssistantBinder binder) {
        service = (AnimationService) binder.getService().getService("animations");
        if (service != null) {
            service.getAnimation(this);
        }
    }

    @Override
    public final void onServiceDisconnected() {
        service = null;
    }

    @Override
    public final void onAnimation(AnimationSequence sequence) {
        if (sequence != null && service != null) {
            new AnimationSetupTask(this, service, sequence).run();
        }
    }
}
