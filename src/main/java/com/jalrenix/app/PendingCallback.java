package com.jalrenix.app;

/**
 * A connect that arrived before MAssistantService finished starting; runPendingCallbacks
 * delivers it.
 */
final class PendingCallback {
    private final AssistantServiceCallback callback;
    private final AssistantBinder binder;

    PendingCallback(AssistantServiceCallback callback, AssistantBinder binder) {
        this.callback = callback;
        this.binder = binder;
    }

    final void execute() {
        callback.onConnected(binder);
    }
}
