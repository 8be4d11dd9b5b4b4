/*
 * Turns the alarm screen's snooze and cancel callbacks into fixed action strings that it sends
 * through the owning activity's sendAction method.
 */
package com.jalrenix.app;

import com.jalrenix.app.support.ActionListener;

final class AlarmActionListener implements ActionListener {
    private AlarmActivity activity;

    AlarmActionListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSnooze() {
        activity.sendAction("com.jalrenix.app.ACTION_SNOOZE");
    }

    @Override
    public final void onCancel() {
        activity.sendAction("com.jalrenix.app.ACTION_CANCEL");
    }
}
