package com.jalrenix.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The ServiceConnection of one AssistantServiceCallback. While the service is still starting
 * (its start thread has not finished), the connect is queued as a PendingCallback and delivered
 * once the services exist. Runs on the main thread, as runPendingCallbacks does.
 */
final class AssistantServiceConnection implements ServiceConnection {
    private final AssistantServiceCallback callback;

    AssistantServiceConnection(AssistantServiceCallback callback, Context context) {
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        MAssistantService service = binder instanceof AssistantBinder ? ((AssistantBinder) binder).getService() : null;
        if (service == null) {
            callback.onError();
        } else if (service.isInitialized()) {
            callback.onConnected((AssistantBinder) binder);
        } else {
            MAssistantService.addPendingCallback(service, new PendingCallback(callback, (AssistantBinder) binder));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        callback.onDisconnected();
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        callback.onError();
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        callback.onError();
    }
}
