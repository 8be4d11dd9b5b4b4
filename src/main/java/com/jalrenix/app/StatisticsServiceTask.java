/*
 * Logs an event under the given key with its value map once the statistics service is reachable,
 * through the static logEventWithParams call.
 */
package com.jalrenix.app;

import com.jalrenix.app.service.StatisticsService;

import java.util.Map;

final class StatisticsServiceTask extends ServiceAction {
    private String key;
    private Map values;

    public StatisticsServiceTask(Main main, String key, Map values) {
        super(main, (byte) 0);
        this.key = key;
        this.values = values;
    }

    @Override
    protected final void runWithService(StatisticsService service) {
        StatisticsService.logEventWithParams(this.key, this.values);
    }
}
