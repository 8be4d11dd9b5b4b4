package com.jalrenix.app.service;

import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.ResponseListener;
import com.jalrenix.app.api.Result;

/**
 * Answer to the referrer-app registry push of StatisticsService: a failure is reported as an
 * error event.
 */
final class RegisterCallback implements ResponseListener {

  RegisterCallback(StatisticsService statistics) {
  }

  @Override
  public void onResult(Request request, Result result) {
    // the server keeps the value
  }

  @Override
  public void onError(Request request, RequestException error) {
    StatisticsService.logError("statistics.referrer.app", String.valueOf(error), error.getClass().getName());
  }
}
