package com.jalrenix.app;

import android.content.Context;

import com.jalrenix.app.statemachine.PreferenceStore;

/**
 * The dock's "reset": after the settings were cleared, the dialog data goes too and the app
 * starts again from the first dialog in a new process.
 */
final class ResetRunnable implements Runnable {
    private final Context context;

    ResetRunnable(Main main) {
        this.context = main.getApplicationContext();
    }

    @Override
    public final void run() {
        context.getSharedPreferences(PreferenceStore.NAME, Context.MODE_MULTI_PROCESS).edit().clear().commit();
        MAssistantService.startDialog(context, null, null);
    }
}
