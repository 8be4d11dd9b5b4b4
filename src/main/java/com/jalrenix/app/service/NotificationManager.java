package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.notifications.NotificationHelper;

/**
 * The "notifications" service: the queue of push notifications. A tapped push leaves the queue
 * (the next one is shown); expired ones are dropped at start. Variable: has (any queued).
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
    NotificationHelper.getInstance(service).remove(id);
  }

  /** As handlePushNotification(id); the dialog state is Main's to open. */
  public void handlePushNotification(int id, String state) {
    handlePushNotification(id);
  }

  @Override
  public Object getVariable(String name) {
    if ("has".equals(name)) {
      return NotificationHelper.getInstance(service).hasNotifications();
    }
    return super.getVariable(name);
  }
}
