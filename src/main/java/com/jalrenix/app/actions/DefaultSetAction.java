/*
 * Treats a String input as a variable name and assigns it null through the inherited store
 * routing; any other data is ignored.
 */
package com.jalrenix.app.actions;

import com.jalrenix.app.MAssistantService;

public final class DefaultSetAction extends VariableSetAction {
    public DefaultSetAction(MAssistantService theService) {
        super(theService, null);
    }

    @Override
    public final void handleValue(Object theData) {
        if (theData instanceof String) {
            assign((String) theData, null);
        }
    }
}
