package com.jalrenix.app.statemachine.actions;

import com.jalrenix.app.MAssistantService;

/**
 * An action a dialog item runs. execute hands the value to handleValue, which by default
 * performs the action with it.
 */
public abstract class ActionBase {
    protected MAssistantService assistantService;

    public ActionBase(MAssistantService service) {
        assistantService = service;
    }

    public void execute(Object value) {
        handleValue(value);
    }

    public void handleValue(Object value) {
        perform(value);
    }

    public abstract void perform(Object value);
}
