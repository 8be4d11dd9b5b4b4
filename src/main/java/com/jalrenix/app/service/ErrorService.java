package com.jalrenix.app.service;

import android.content.Intent;

import com.jalrenix.app.MAssistantService;

/**
 * The "errors" service: the last error of a script or service, read by the "errors" dialog as
 * errors.last ("0" or nothing means none), and shown by switching to that dialog's state of the
 * same name.
 */
public class ErrorService extends BaseService {

  private volatile String last;

  public ErrorService(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "errors";
  }

  public void setError(String error) {
    last = error;
  }

  /** Sets a variable of this service; only "last" exists. */
  public void setError(String name, Object value) {
    setVariable(name, value);
  }

  public void setLastError(String error) {
    setError(error);
  }

  public String getError() {
    return last;
  }

  public boolean hasErrors() {
    return last != null && last.length() > 0 && !"0".equals(last);
  }

  /** Records the error and switches the screen to the "errors" dialog at the error's state. */
  public void showError(String error) {
    setError(error);
    Intent intent = new Intent("com.jalrenix.app.action.SWITCH_DIALOG");
    intent.setPackage(context.getPackageName());
    intent.putExtra("com.jalrenix.app.extra.STATE", "errors." + error);
    context.sendBroadcast(intent);
  }

  /** Counts an error event under category in the statistics. */
  public void logEvent(String category, String error) {
    StatisticsService.logEvent(category, "error", error);
  }

  @Override
  public Object getVariable(String name) {
    return "last".equals(name) ? last : super.getVariable(name);
  }

  @Override
  public void setVariable(String name, Object value) {
    if ("last".equals(name)) {
      setError(value == null ? null : String.valueOf(value));
    } else {
      super.setVariable(name, value);
    }
  }
}
