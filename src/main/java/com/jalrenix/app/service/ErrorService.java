package com.jalrenix.app.service;

import android.app.Activity;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;

/**
 * The "errors" service: the last error of a script or service, read by the "errors" dialog as
 * errors.last ("0" or nothing means none), and shown by the "errors" dialog, whose start goes to
 * its state of the same name.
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

  /** Records the error and shows the "errors" dialog over the running one, which goes on after it. */
  public void showError(String error) {
    setError(error);
    Activity activity = assistantService.getCurrentActivity();
    if (activity instanceof Main) {
      ((Main) activity).showErrors();
    }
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
