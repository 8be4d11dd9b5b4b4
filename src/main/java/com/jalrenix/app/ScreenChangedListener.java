package com.jalrenix.app;

import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;

/**
 * Posted on the main thread by postMainTask ("launchAnimationUpdate"): brings the selected
 * character's animations up to date with the server. Without a selected character (the bundled
 * one is shown) there is nothing to update.
 */
final class ScreenChangedListener implements Runnable {
    private final MAssistantService service;

    ScreenChangedListener(MAssistantService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        AnimationService animations = (AnimationService) service.getService("animations");
        long configId = AssistantPreferenceReader.getInstance(service).getCurrentConfigId();
        if (animations != null && configId != -1L) {
            animations.loadAnimation(configId);
        }
    }
}
