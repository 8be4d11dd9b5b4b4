package com.jalrenix.app;

import com.jalrenix.app.service.StatisticsService;

/**
 * Statistics when the screen stops: the statistics session ends (queued until the service is bound).
 */
final class StopServiceAction extends ServiceAction {
    private final Main main;

    StopServiceAction(Main main) {
        super(main, (byte) 0);
        this.main = main;
    }

    @Override
    protected final void runWithService(StatisticsService service) {
        service.endSession(main);
    }
}
