package com.jalrenix.app.service;

/**
 * State of one suit in the wardrobe journal.
 */
public enum SuiteState {
  installed, error, can_buy, used, downloading, available, free, no_money
}
