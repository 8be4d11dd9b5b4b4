package com.jalrenix.app.service;

/**
 * Answer of catalog.checkSuitsUpdates: how the number of suits changed since the last check.
 */
enum CheckResult {
  fail, nochange, more, less
}
