package com.jalrenix.app;

import com.jalrenix.app.service.StatisticsService;

/**
 * Statistics when the screen is created: it is tracked (queued until the service is bound).
 */
final class CreateServiceAction extends ServiceAction {
    private final Main main;

    CreateServiceAction(Main main) {
        super(main, (byte) 0);
        this.main = main;
    }

    @Override
    protected final void runWithService(StatisticsService service) {
        service.trackScreen(main);
    }
}
