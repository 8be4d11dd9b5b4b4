/*
 * Handles message code 5 by showing the request's text as waiting text in both the visible and
 * hidden history views, using the shared ViewUtil instance.
 */
package com.jalrenix.app;

import com.jalrenix.app.view.ViewUtil;

final class SchedulableUpdateViewsTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableUpdateViewsTask(MessageDispatchTask task, boolean hideDock) {
        super(false);
        this.task = task;
    }

    @Override
    public final void run() {
        ViewUtil viewUtil = ViewUtil.getInstance();
        viewUtil.showWaitingText(task.main.historyVisible, task.request.getText());
        viewUtil.showWaitingText(task.main.historyHidden, task.request.getText());
    }
}
