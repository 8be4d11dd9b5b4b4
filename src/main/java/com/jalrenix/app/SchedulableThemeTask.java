/*
 * Handles message code 3 by updating progress. The request's progress entries refresh the bars in
 * both the visible and hidden history views. The request text goes to the visible view only.
 */
package com.jalrenix.app;

import com.jalrenix.app.service.ProgressInfo;
import com.jalrenix.app.view.ViewUtil;

final class SchedulableThemeTask extends SchedulableTask {
    private MessageDispatchTask task;

    SchedulableThemeTask(MessageDispatchTask task, boolean hideDock) {
        super(false);
        this.task = task;
    }

    @Override
    public final void run() {
        ProgressInfo[] progress = task.request.getProgress();
        ViewUtil viewUtil = ViewUtil.getInstance();

        ViewUtil.updateProgressBar(task.main.historyVisible, progress);
        ViewUtil.updateProgressBar(task.main.historyHidden, progress);
        viewUtil.setProgressText(task.main.historyVisible, task.request.getText());
    }
}
