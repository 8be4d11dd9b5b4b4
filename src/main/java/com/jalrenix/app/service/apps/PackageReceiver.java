/*
 * Forwards every received broadcast to MAssistantService. Only the intent's target component is
 * changed, so its action, data and extras reach the service as sent.
 */
package com.jalrenix.app.service.apps;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.MAssistantService;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Forward the intent to MAssistantService
        intent.setComponent(new ComponentName(context, MAssistantService.class));
        context.startService(intent);
    }
}
