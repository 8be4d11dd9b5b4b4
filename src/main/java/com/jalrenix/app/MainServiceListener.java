/*
 * Relays assistant-service connection events to the main activity, holding it only through a weak
 * reference so the listener does not keep it from being collected. On connect it stores the
 * service, binds it, notifies the activity and only then runs its pending tasks. On disconnect it
 * clears the service and finishes everything.
 */
package com.jalrenix.app;

import java.lang.ref.WeakReference;

final class MainServiceListener extends AssistantServiceCallback {
    private final WeakReference mainRef;

    public MainServiceListener(Main main) {
        this.mainRef = new WeakReference(main);
    }

    @Override
    public final void onError() {
        String tag = Main.TAG;

        if (((Main) this.mainRef.get()) == null) {
            String logTag = Main.TAG;
        }
    }

    @Override
    public final void onDisconnected() {
        String tag = Main.TAG;

        Main main = (Main) this.mainRef.get();
        if (main == null) {
            String logTag = Main.TAG;
            return;
        }

        main.assistantService = null;
        main.finishAll();
    }

    @Override
    public final void onConnected(AssistantBinder binder) {
        String tag = Main.TAG;

        Main main = (Main) this.mainRef.get();
        if (main == null) {
            String logTag = Main.TAG;
        } else {
            // A destroyed activity never receives the new service, so nothing is bound and no
            // pending task runs.
            if (main.destroyed) {
                String logTag = Main.TAG;
            } else {
                main.assistantService = binder.getService();

                main.bindAssistant(main.assistantService);
                main.onAssistantConnected();

                main.runPendingTasks();
            }
        }
    }
}
