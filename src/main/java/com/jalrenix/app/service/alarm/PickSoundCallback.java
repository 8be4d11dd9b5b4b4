/*
 * Tracks the assistant service binding for PickSoundActivity. It stores the service on connect,
 * and clears it and finishes the activity on disconnect.
 */
package com.jalrenix.app.service.alarm;

import com.jalrenix.app.AssistantBinder;
import com.jalrenix.app.AssistantServiceCallback;

final class PickSoundCallback extends AssistantServiceCallback {
    private PickSoundActivity activity;

    PickSoundCallback(PickSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceDisconnected() {
        activity.assistantService = null;
        activity.finish();
    }

    @Override
    public final void onServiceConnected(AssistantBinder binder) {
        activity.assistantService = binder.getService();
        // onServiceReady runs only when the activity's pendingStart flag is set; otherwise the
        // service is just stored.
        if (activity.pendingStart) {
            activity.onServiceReady();
        }
    }
}
