package com.jalrenix.app.service;

/**
 * Records one use of a statistics key off the caller's thread; the daily upload sends it.
 */
final class StatServiceSender extends Thread {

  private final StatisticsService statistics;
  private final String key;

  StatServiceSender(StatisticsService statistics, String key) {
    this.statistics = statistics;
    this.key = key;
  }

  @Override
  public void run() {
    if (statistics.statsStore != null) {
      statistics.statsStore.record(key);
    }
  }
}
