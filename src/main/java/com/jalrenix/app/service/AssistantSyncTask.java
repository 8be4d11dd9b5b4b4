package com.jalrenix.app.service;

import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.PreferenceStore;

/**
 * Задача отправки данных на сервер. Флаг в настройках по ключу {@link #getPreferenceKey()}
 * отмечает, что данные отправлены; {@link #sendNow()} сбрасывает его и запускает сервис.
 */
abstract class AssistantSyncTask {

    public AssistantSyncTask(MAssistantService service) {
        this.service = service;
        // Only the application context is kept for the task's lifetime.
        this.context = service.getApplicationContext();
    }

    public abstract void sync();

    /**
     * Выполняет задачу, если она была отложена и флаг в настройках сброшен (данные ещё не отправлены).
     */
    public final void runIfPending() {
        // Runs only after a sync deferred for lack of network, and only while the stored flag
        // says the data has not reached the server yet.
        if (!pending) return;


        final PreferenceStore store = PreferenceStore.getInstance(context);
        if (!store.getBoolean(getPreferenceKey(), false)) sync();
    }


    /**
     * Ignores pending, so the stored flag alone decides whether sync runs.
     */
    public final void runIfRequested() {
        final PreferenceStore store = PreferenceStore.getInstance(context);
        if (store.getBoolean(getPreferenceKey(), false)) sync();
    }

    /**
     * Сбрасывает флаг и запускает сервис с интентом задачи.
     */
    public final void sendNow() {
        final PreferenceStore store = PreferenceStore.getInstance(context);
        // The flag is written before startService, so it is already false when the intent is
        // delivered.
        store.put(getPreferenceKey(), false);
        context.startService(createIntent());
    }

    /**
     * Устанавливается, когда задача отложена из-за отсутствия связи.
     */
    protected volatile boolean pending = false;

    protected final MAssistantService service;
    protected final Context context;

    protected abstract String getPreferenceKey();

    protected abstract Intent createIntent();

}
