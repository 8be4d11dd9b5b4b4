package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.push.BasePush;
import com.jalrenix.app.push.PushServices;
import com.jalrenix.app.skills.tasks.Task;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The "services" service: knows the autostart services of raw/services, which a user connects
 * through their connection dialog state, and the pushes of all services. Its push reminds the user
 * while an autostart service is not connected.
 */
public class ServiceManager extends BaseService {

  private final Map autostart;

  public ServiceManager(MAssistantService service, Map autostart) {
    super(service);
    this.autostart = autostart;
    new PushServices(this, service);
  }

  @Override
  public String getServiceName() {
    return "services";
  }

  /** The services' pushes (skill tasks are listed by the skills), highest priority first; the caller's own list. */
  public List<BasePush> getPushes() {
    List<BasePush> pushes = getPushes(service);
    for (Iterator<BasePush> i = pushes.iterator(); i.hasNext();) {
      if (i.next() instanceof Task) {
        i.remove();
      }
    }
    Collections.sort(pushes);
    return pushes;
  }

  /** True while an autostart service is not informed of its connection. */
  public boolean needsConnection() {
    return nextConnection() != null;
  }

  private BaseService nextConnection() {
    for (Iterator i = autostart.values().iterator(); i.hasNext();) {
      BaseService candidate = (BaseService) i.next();
      if (!candidate.isInformed()) {
        return candidate;
      }
    }
    return null;
  }

  /** "needsConnection", and "connectionState": the dialog state that connects the next service. */
  @Override
  public Object getVariable(String name) {
    if ("needsConnection".equals(name)) {
      return Boolean.valueOf(needsConnection());
    } else if ("connectionState".equals(name)) {
      BaseService next = nextConnection();
      return next == null ? null : next.getConnectionState();
    }
    return super.getVariable(name);
  }

  /** The clock or time zone changed: every push is scheduled again. */
  @Override
  public void reset() {
    super.reset();
    for (BasePush push : getPushes(service)) {
      push.refresh();
    }
  }

  @Override
  public void release() {
    super.release();
    forgetPushes(service);
  }
}
