package com.jalrenix.app;

/**
 * Posted by postDialog ("restartToState"): restarts the app at the given dialog and state.
 */
final class PostDialogTask implements Runnable {
    private final MAssistantService service;
    private final String dialog;
    private final String state;

    PostDialogTask(MAssistantService service, String dialog, String state) {
        this.service = service;
        this.dialog = dialog;
        this.state = state;
    }

    @Override
    public final void run() {
        MAssistantService.startDialog(service, dialog, state);
    }
}
