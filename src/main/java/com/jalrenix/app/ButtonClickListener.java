package com.jalrenix.app;

/**
 * The start thread of MAssistantService: loads the dialogs and creates and starts the services,
 * then, on the main thread, marks the service initialized, registers the time-change and
 * widget-settings receivers, and hands over the intents and binds that arrived meanwhile. An
 * interrupt (onDestroy while starting) ends it without finishing.
 */
final class ButtonClickListener implements Runnable {
    private final MAssistantService service;
    private boolean loaded;

    ButtonClickListener(MAssistantService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (!loaded) {
            try {
                service.loadDialogs();
                service.initializeServices();
            } catch (InterruptedException e) {
                return;
            }
            loaded = true;
            service.mainHandler.post(this);
        } else if (!service.destroyed) {
            MAssistantService.markInitialized(service, true);
            MAssistantService.registerTimeChangeReceiver(service);
            MAssistantService.registerWidgetSettingsReceiver(service);
            MAssistantService.processPendingIntents(service);
            service.runPendingCallbacks();
        }
    }
}
