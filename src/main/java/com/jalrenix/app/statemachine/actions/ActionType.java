package com.jalrenix.app.statemachine.actions;

/**
 * Actions a dialog item can name. SET_VALUE names are assignments "{var}=...".
 */
public enum ActionType {
    SET_VALUE(null),
    SET_DEFAULT("resetVariable"),
    VIEW_URI("openUri"),
    CONTACTS("contacts"),
    CALL_LOG("callLog"),
    WARDROBE("wardrobe"),
    ONGOING_NOTIFICATION("ongoingNotification"),
    HIDE_NOTIFICATION("hideNotification");

    final String key;

    ActionType(String key) {
        this.key = key;
    }
}
