package com.jalrenix.app.service.listeners;

/**
 * A task that TaskScheduler runs at a given time. The scheduler's alarm intent carries the
 * action; the task's run method is its job. Implementers name each under one of the names below,
 * which all lead to one another.
 */
public interface ContentCheckListener {

  default String getAction() {
    return getActionName();
  }

  default String getActionName() {
    return getAction();
  }

  /** Runs the task; TaskScheduler calls it off the main thread. */
  default void runIfDue() {
    runChecks();
  }

  default void runChecks() {
    onTrigger();
  }

  default void onTrigger() {
    sendStatistics();
  }

  default void sendStatistics() {
    runIfDue();
  }
}
