/*
 * Turns the action name of a dialog item into an ActionBase: getActionType classifies the name,
 * and createAction maps that type to a new action that gets the service. Only an assignment also
 * gets the whole name. A name matching no key gives null at both steps, so callers must check for
 * null before running anything.
 */
package com.jalrenix.app.statemachine.actions;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.actions.CallLogAction;
import com.jalrenix.app.actions.ContactsAction;
import com.jalrenix.app.actions.DefaultSetAction;
import com.jalrenix.app.actions.NotificationHider;
import com.jalrenix.app.actions.OngoingNotification;
import com.jalrenix.app.actions.OpenWardrobeAction;
import com.jalrenix.app.actions.VariableSetAction;
import com.jalrenix.app.actions.ViewUriAction;

/**
 * Builds the action a dialog item names.
 */
public final class ActionFactory {
    private ActionFactory() {
    }

    /** The type of an action name, or null when it names no action. */
    public static ActionType getActionType(String name) {
        if (name == null) {
            return null;
        }
        // Assignments are caught before the key lookup because their text varies; for example
        // "{x}=5" starts with "{" and contains "}=", so it is SET_VALUE with no key compared.
        if (name.startsWith("{") && name.contains("}=")) {
            return ActionType.SET_VALUE;
        }
        // SET_VALUE's key is null, so equals never matches it here; other names must match a key
        // exactly, case included.
        for (ActionType type : ActionType.values()) {
            if (name.equals(type.key)) {
                return type;
            }
        }
        return null;
    }

    /** The action, or null for names that are no action (they are ignored). */
    public static ActionBase createAction(MAssistantService service, String dialogName, String name) {
        ActionType type = getActionType(name);
        if (type == null) {
            return null;
        }
        switch (type) {
            case SET_VALUE:
                return new VariableSetAction(service, name);
            case SET_DEFAULT:
                return new DefaultSetAction(service);
            case VIEW_URI:
                return new ViewUriAction(service);
            case CONTACTS:
                return new ContactsAction(service);
            case CALL_LOG:
                return new CallLogAction(service);
            case WARDROBE:
                return new OpenWardrobeAction(service);
            case ONGOING_NOTIFICATION:
                return new OngoingNotification(service);
            // Only HIDE_NOTIFICATION reaches this branch, since the other seven types have their
            // own cases and an unknown name already returned null.
            default:
                return new NotificationHider(service);
        }
    }
}
