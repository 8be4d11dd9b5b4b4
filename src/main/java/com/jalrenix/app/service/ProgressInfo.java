package com.jalrenix.app.service;

/**
 * Progress of one thing an observed service waits for; negative values mean unknown.
 */
public interface ProgressInfo {

  int getMax();

  int getProgress();
}
