package com.jalrenix.app.service;

import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.notifications.NotificationHelper;

/**
 * The "notifications" service: the queue of push notifications. A tapped push leaves the queue
 * (the next one is shown) and its dialog opens; expired ones are dropped at start. Variable: has
 * (any queued).
 */
public class NotificationManager extends BaseService {

  public NotificationManager(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "notifications";
  }

  @Override
  public void start() {
    super.start();
    NotificationHelper.getInstance(service).expire();
  }

  /** The user tapped the notification of the push whose dialog has this id. */
  public void handlePushNotification(int id) {
    handlePushNotification(id, null);
  }

  /** As handlePushNotification(id), the dialog opening at this state. */
  public void handlePushNotification(int id, String state) {
    NotificationHelper.getInstance(service).remove(id);
    Intent intent = new Intent(service, Main.class);
    intent.setAction("com.jalrenix.app.action.START_DIALOG");
    intent.putExtra("EXTRA_START_XML_ID", id);
    intent.putExtra("com.jalrenix.app.extra.STATE", state);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    service.startActivity(intent);
  }

  @Override
  public Object getVariable(String name) {
    if ("has".equals(name)) {
      return NotificationHelper.getInstance(service).hasNotifications();
    }
    return super.getVariable(name);
  }
}
