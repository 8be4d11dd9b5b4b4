package com.jalrenix.app;

import com.jalrenix.app.service.StatisticsService;

/**
 * Statistics when the screen starts: the statistics session starts (queued until the service is bound).
 */
final class StartServiceAction extends ServiceAction {
    private final Main main;

    StartServiceAction(Main main) {
        super(main, (byte) 0);
        this.main = main;
    }

    @Override
    protected final void runWithService(StatisticsService service) {
        service.startSession(main);
    }
}
