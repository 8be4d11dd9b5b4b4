/*
 * Base for actions that take a ';'-separated list. handleValue splits the incoming value, formats
 * each part with ResponseFormatter and passes the array to the subclass's handle, while perform
 * does nothing.
 */
package com.jalrenix.app.actions;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.actions.ActionBase;
import com.jalrenix.app.statemachine.ResponseFormatter;

public abstract class StringListAction extends ActionBase {

    public StringListAction(MAssistantService theService) {
        super(theService);
    }

    /**
     * Splits the value at ';', formats each part and hands the parts on.
     */
    @Override
    public final void handleValue(Object theData) {
        String str;
        if (theData != null) {
            str = String.valueOf(theData);
            // split drops trailing empty parts, so "a;b;" gives two elements while "a;;b" keeps an
            // empty middle one; null data never reaches handle.
            String[] valueList = str.split(";");
            for (int i = 0; i < valueList.length; i++) {
                valueList[i] = ResponseFormatter.format(assistantService, valueList[i]);
            }
            handle(valueList);
        }
    }

    @Override
    public final void perform(Object theData){}

    public abstract void handle(String[] strArr);
}
