/*
 * Opens WardrobeActivity from the assistant service with a fixed set of launch flags given as one
 * integer; the data argument is not used.
 */
package com.jalrenix.app.actions;

import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.actions.ActionBase;
import com.jalrenix.app.wardrobe.WardrobeActivity;

public final class OpenWardrobeAction extends ActionBase {
    public OpenWardrobeAction(MAssistantService theService) {
        super(theService);
    }

    @Override
    public final void perform(Object theData) {
        Intent intent = new Intent(assistantService, WardrobeActivity.class);
        intent.addFlags(268959744);
        assistantService.startActivity(intent);
    }
}
