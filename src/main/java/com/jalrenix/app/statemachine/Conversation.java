package com.jalrenix.app.statemachine;

import android.view.View;

/**
 * Receives the user's answer to the shown state: the item id and the entered value.
 */
public interface Conversation {
    void onItemClick(EditType type, View view, int itemId, Object value);
}
