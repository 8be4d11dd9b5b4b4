/*
 * Listens for two app broadcasts. A back-press broadcast only raises a flag, which callers read
 * through isBackPressed. A wardrobe-closed broadcast finishes the receiving context when that
 * context is a Notepad. getFilter supplies the matching filter for registration.
 */
package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BackPressedReceiver extends BroadcastReceiver {
    /**
     * This class only ever sets the flag to true; nothing here clears it.
     */
    private boolean backPressed = false;
    private IntentFilter filter = new IntentFilter("com.jalrenix.app.ACTION_BACK_PRESSED");

    public BackPressedReceiver() {
        this.filter.addAction("com.jalrenix.app.ACTION_WARDROBE_CLOSED");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.jalrenix.app.ACTION_BACK_PRESSED")) {
            this.backPressed = true;
        } else if (intent.getAction().equals("com.jalrenix.app.ACTION_WARDROBE_CLOSED")) {
            Notepad notepad;
            // Any context other than a Notepad leaves the close broadcast without effect.
            if (context instanceof Notepad) {
                notepad = (Notepad) context;
            } else {
                return;
            }
            notepad.finish();
        }
    }

    public final IntentFilter getFilter() {
        return this.filter;
    }

    public final boolean isBackPressed() {
        return this.backPressed;
    }
}
