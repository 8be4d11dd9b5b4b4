package com.jalrenix.app.service;

import android.app.Activity;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.NetworkListener;

/**
 * The "assistant" service: what the user told about the assistant, sent to the server. Variables:
 * name (the name the user gave it), known (whether the user knows the current assistant). Method:
 * setKnown(alias). Sending runs on MAssistantService's handler thread and is retried when the
 * network comes back.
 */
public class AssistantService extends BaseService implements NetworkListener {

  private final SendAssistantName nameTask;
  private final SendAssistantKnownStatus knownTask;

  public AssistantService(MAssistantService service) {
    super(service);
    nameTask = new SendAssistantName(service);
    knownTask = new SendAssistantKnownStatus(service);
  }

  @Override
  public String getServiceName() {
    return "assistant";
  }

  public void sendAssistantName() {
    nameTask.sync();
  }

  public void sendKnownStatus() {
    knownTask.sync();
  }

  @Override
  public void onNetworkAvailable() {
    nameTask.runIfPending();
    knownTask.runIfPending();
  }

  /** Whether the user has met the assistant with this alias. */
  public boolean isKnown(String alias) {
    return PreferenceStore.getInstance(context).getBoolean("assistant.known." + alias, false);
  }

  @Override
  public Object getVariable(String name) {
    if ("name".equals(name)) {
      return AssistantPreferenceReader.getInstance(context).getGirlName();
    } else if ("known".equals(name)) {
      return Boolean.valueOf(isKnown(AssistantPreferenceReader.getInstance(context).getCurrentAssistantAlias(context)));
    }
    return super.getVariable(name);
  }

  @Override
  public void setVariable(String name, Object value) {
    if ("name".equals(name)) {
      PreferenceStore.getInstance(context).put("assistant.name", value == null ? null : String.valueOf(value));
      nameTask.sendNow();
    } else {
      super.setVariable(name, value);
    }
  }

  /** setKnown(alias): the user now knows that assistant (the current one without an alias). */
  @Override
  public Object invokeMethod(Activity activity, String method, Object arg) {
    if (!"setKnown".equals(method)) {
      return super.invokeMethod(activity, method, arg);
    }
    String alias = arg == null ? AssistantPreferenceReader.getInstance(context).getCurrentAssistantAlias(context)
        : String.valueOf(arg);
    PreferenceStore.getInstance(context).put("assistant.known." + alias, Boolean.TRUE);
    knownTask.setAssistantAlias(alias);
    return Boolean.TRUE;
  }
}
