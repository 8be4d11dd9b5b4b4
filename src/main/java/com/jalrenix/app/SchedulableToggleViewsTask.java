/*
 * Handles message code 4 by switching the progress display on in the visible history view and off
 * in the hidden one, using the shared ViewUtil instance.
 */
package com.jalrenix.app;

import com.jalrenix.app.view.ViewUtil;

final class SchedulableToggleViewsTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableToggleViewsTask(MessageDispatchTask task, boolean hideDock) {
        super(false);
        this.task = task;
    }

    @Override
    public final void run() {
        ViewUtil viewUtil = ViewUtil.getInstance();
        ViewUtil.History[] views = task.main.historyStates;

        viewUtil.showProgress(task.main.historyVisible, true);
        ViewUtil.History[] hiddenViews = task.main.historyStates;
        viewUtil.showProgress(task.main.historyHidden, false);
    }
}
