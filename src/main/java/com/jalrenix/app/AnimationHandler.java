package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.registry.SkillSettings;

/**
 * Service side of INFORMED_CHANGED: a skill's "informed" flag is part of the state the variable
 * registry keeps on the server, so the registry is marked as not in sync: it is pushed again
 * (when the network comes back, or at the next start).
 */
final class AnimationHandler extends BroadcastReceiver {
    private final MAssistantService service;

    AnimationHandler(MAssistantService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getStringExtra("com.jalrenix.app.extra.SKILL_NAME") != null) {
            SkillSettings.getInstance(service).setRegistered(false);
        }
    }
}
