/*
 * Passes a skill's informed flag from a broadcast to the main activity's dock. It reads the skill
 * name and a boolean that defaults to false when absent. Broadcasts that arrive while the dock is
 * null are dropped.
 */
package com.jalrenix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SkillInformedReceiver extends BroadcastReceiver {
    private Main mainActivity;

    private SkillInformedReceiver(Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.mainActivity.dock != null) {
            String skill = intent.getStringExtra("com.jalrenix.app.extra.SKILL_NAME");
            boolean informed = intent.getBooleanExtra("com.jalrenix.app.extra.INFORMED_VALUE", false);

            this.mainActivity.dock.setSkillInformed(skill, informed);
        }
    }

    SkillInformedReceiver(Main main, byte b) {
        this(main);
    }
}
