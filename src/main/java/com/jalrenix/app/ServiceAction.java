/*
 * Action that needs the statistics service. execute runs the action at once when the main activity
 * has the service; otherwise it hands the action to the activity's pending tasks to run later.
 * Subclasses supply runWithService.
 */
package com.jalrenix.app;

import com.jalrenix.app.service.StatisticsService;

abstract class ServiceAction {
    private Main main;

    private ServiceAction(Main main) {
        this.main = main;
    }

    public final void execute() {
        StatisticsService service = main.getStatisticsService();
        if (service == null) {
            main.addPendingTask(this);
        } else {
            runWithService(service);
        }
    }

    ServiceAction(Main main, byte b) {
        this(main);
    }

    protected abstract void runWithService(StatisticsService statisticsService);
}
