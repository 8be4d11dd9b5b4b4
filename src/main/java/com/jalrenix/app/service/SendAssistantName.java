/*
 * Sync task that sends the current assistant's preferences, read by AssistantPreferenceReader, to
 * the server. It is started through the service action in createIntent. sync clears the
 * key_assistant_preferences_updated flag before any check and sets it again only after a
 * successful update. A missing assistant, no network or a ProductException therefore leave the
 * flag false.
 */
package com.jalrenix.app.service;

import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.app.service.assistant.AssistantPrefs;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.AssistantStorage;
import com.jalrenix.app.service.assistant.ProductException;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;

final class SendAssistantName extends AssistantSyncTask {

    public SendAssistantName(MAssistantService service) {
        super(service);
    }

    @Override
    public final void sync() {
        pending = false;
        AssistantRepository ar = AssistantRepository.getInstance(service);
        Assistant assistant = AssistantStorage.loadAssistant(context, "current_assistant_product");
        PreferenceStore store = PreferenceStore.getInstance(context);
        // Cleared before the checks, so each early return below leaves the preferences marked as
        // not sent.
        store.put("key_assistant_preferences_updated", false);

        if (assistant == null) {
            // текущий ассистент не задан
            return;
        }


        if (!StringUtils.isNetworkAvailable(context)) {
            // нет связи: отправим позже
            pending = true;
            return;
        }
        try {
            AssistantPreferenceReader preferenceReader = AssistantPreferenceReader.getInstance(context);
            // The known status is passed as null here; SendAssistantKnownStatus sends that part in
            // its own update.
            ar.updatePreferences(new AssistantPrefs(assistant.getId(),
                preferenceReader.read(), null));
        }
        catch (ProductException ex) {
            return;
        }
        store.put("key_assistant_preferences_updated", true);


    }

    @Override
    protected final String getPreferenceKey() {
        return "key_assistant_preferences_updated";
    }

    @Override
    protected final Intent createIntent() {
        Intent intent = new Intent(context, MAssistantService.class);
        intent.setAction("com.jalrenix.app.service.ACTION_SEND_ASSISTANT_NAME_TO_SERVER");
        return intent;
    }
}
