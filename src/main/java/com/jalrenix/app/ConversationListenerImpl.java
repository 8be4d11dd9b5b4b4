package com.jalrenix.app;

import android.view.View;

import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditType;

/**
 * The user's answer from the dialog views goes to Main.
 */
final class ConversationListenerImpl implements Conversation {
    private final Main main;

    ConversationListenerImpl(Main main) {
        this.main = main;
    }

    @Override
    public final void onItemClick(EditType type, View view, int itemId, Object value) {
        main.selectAction(type, view, itemId, value);
    }
}
