package com.jalrenix.app;

import com.jalrenix.app.service.StatisticsService;

/**
 * Statistics when the screen is destroyed: the user tracking stops (queued until the service is bound).
 */
final class DestroyServiceAction extends ServiceAction {
    DestroyServiceAction(Main main) {
        super(main, (byte) 0);
    }

    @Override
    protected final void runWithService(StatisticsService service) {
        service.stopTracking();
    }
}
