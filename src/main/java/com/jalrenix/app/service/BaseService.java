package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Context;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.push.BasePush;
import com.jalrenix.app.registry.SkillSettings;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.statemachine.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of every service and push. MAssistantService creates each service from raw/services,
 * keys it by getServiceName(), calls initialize() and start() on all, destroy() at shutdown,
 * reset() when the time changes and pause() when asked.
 * <p>
 * Subclasses override the same job under several names (getName or getServiceName, onStart or
 * start, getValue or getVariable, ...). The names of one job form a role: the base version of a
 * name hands the call on to the next name of its role that this call has not passed yet, so an
 * override under any one name is reached whichever name the caller uses. Once all names are
 * passed, the role's default runs.
 */
public abstract class BaseService implements PushSettings {

  private static final int NAME = 0, INIT = 1, START = 2, STOP = 3, DESTROY = 4, RESET = 5, GET = 6,
      SET = 7, CALL = 8, CALL1 = 9, TYPE = 10, STATE = 11, APPLY = 12, KEY = 13;
  /** Number of names in each role, indexed by role. */
  private static final int[] NAMES = {3, 3, 2, 2, 2, 2, 4, 4, 2, 6, 2, 2, 2, 2};
  /** Calls in progress on this thread: {service, role, key, names passed (bit mask), first args}. */
  private static final ThreadLocal<List<Object[]>> passes = new ThreadLocal<List<Object[]>>() {
    @Override
    protected List<Object[]> initialValue() {
      return new ArrayList<Object[]>();
    }
  };
  /** Pushes created for each assistant service, in creation order. */
  private static final Map<MAssistantService, List<BasePush>> pushes = new WeakHashMap<MAssistantService, List<BasePush>>();

  public final Context context;
  public final MAssistantService service;
  public final MAssistantService assistantService;
  public final MAssistantService host;
  /** Told when a push changes its settings, so the registry sends them again. */
  protected SkillSettings informedChecker;
  /** Told when a service changes a value that belongs to its state. */
  protected SkillSettings listener;
  private String startArgs;

  public BaseService(MAssistantService service) {
    this.context = service;
    this.service = service;
    this.assistantService = service;
    this.host = service;
    this.informedChecker = SkillSettings.getInstance(service);
    this.listener = informedChecker;
    if (this instanceof BasePush) {
      synchronized (pushes) {
        List<BasePush> list = pushes.get(service);
        if (list == null) {
          list = new ArrayList<BasePush>();
          pushes.put(service, list);
        }
        list.add((BasePush) this);
      }
    }
  }

  /** The pushes created so far for this assistant service. */
  static List<BasePush> getPushes(MAssistantService service) {
    synchronized (pushes) {
      List<BasePush> list = pushes.get(service);
      return list == null ? new ArrayList<BasePush>() : new ArrayList<BasePush>(list);
    }
  }

  static void forgetPushes(MAssistantService service) {
    synchronized (pushes) {
      pushes.remove(service);
    }
  }

  // ---- name

  public String getServiceName() {
    return (String) pass(NAME, 0, null, null);
  }

  public String getName() {
    return (String) pass(NAME, 1, null, null);
  }

  public String getName2() {
    return (String) pass(NAME, 2, null, null);
  }

  // ---- life cycle

  public void initialize() {
    pass(INIT, 0, null, null);
  }

  public void initServices() {
    pass(INIT, 1, null, null);
  }

  public void initNetworks() {
    pass(INIT, 2, null, null);
  }

  public void start() {
    pass(START, 0, null, null);
  }

  public void onStart() {
    pass(START, 1, null, null);
  }

  public void stop() {
    pass(STOP, 0, null, null);
  }

  public void onStop() {
    pass(STOP, 1, null, null);
  }

  /** Stops the service and frees what it holds. */
  public void destroy() {
    pass(DESTROY, 0, null, null);
  }

  public void release() {
    pass(DESTROY, 1, null, null);
  }

  /** Called when the clock or the time zone changes. */
  public void reset() {
    pass(RESET, 0, null, null);
  }

  public void refresh() {
    pass(RESET, 1, null, null);
  }

  public void pause() {
  }

  /** The start arguments of an autostart entry in raw/services: the dialog state that connects it. */
  public void setStartArgs(String args) {
    startArgs = args;
  }

  /** The "dialog.state" that connects this service, or null when it needs no connection. */
  public String getConnectionState() {
    return startArgs;
  }

  /** A service that needs a connection is informed once it is marked so; others always are. */
  @Override
  public boolean isInformed() {
    return getConnectionState() == null
        || PreferenceStore.getInstance(context).getBoolean(getVariableKey("informed"), false);
  }

  public void markInformed() {
    PreferenceStore.getInstance(context).put(getVariableKey("informed"), Boolean.TRUE);
  }

  // ---- values

  /** Unknown names throw ServiceException. */
  public Object getVariable(String name) {
    return pass(GET, 0, name, new Object[] {name});
  }

  public Object getValue(String name) {
    return pass(GET, 1, name, new Object[] {name});
  }

  public Object getProperty(String name) {
    return pass(GET, 2, name, new Object[] {name});
  }

  public Object getPreference(String name) {
    return pass(GET, 3, name, new Object[] {name});
  }

  /** Unknown names throw ServiceException. */
  public void setVariable(String name, Object value) {
    pass(SET, 0, name, new Object[] {name, value});
  }

  public void setValue(String name, Object value) {
    pass(SET, 1, name, new Object[] {name, value});
  }

  public void setProperty(String name, Object value) {
    pass(SET, 2, name, new Object[] {name, value});
  }

  public void onPreferenceChanged(String name, Object value) {
    pass(SET, 3, name, new Object[] {name, value});
  }

  /** The type of a variable, or null when the service gives none. */
  public VariableType getVariableType(String name) {
    return (VariableType) pass(TYPE, 0, name, new Object[] {name});
  }

  public VariableType getValueType(String name) {
    return (VariableType) pass(TYPE, 1, name, new Object[] {name});
  }

  /** Values to keep for this service, keyed by getVariableKey, or null. */
  public Map getState() {
    return (Map) pass(STATE, 0, null, null);
  }

  public Map toMap() {
    return (Map) pass(STATE, 1, null, null);
  }

  public void applyState(Map state) {
    pass(APPLY, 0, null, new Object[] {state});
  }

  public void restoreState(Map state) {
    pass(APPLY, 1, null, new Object[] {state});
  }

  /** The PreferenceStore key of one of this service's values: "service.name". */
  public String getVariableKey(String name) {
    return (String) pass(KEY, 0, name, new Object[] {name});
  }

  public String prefKey(String name) {
    return (String) pass(KEY, 1, name, new Object[] {name});
  }

  // ---- methods

  /**
   * Runs "service.method(args)" of a script. The scope is the caller's; services are shared.
   * Unknown methods throw ServiceException.
   */
  public Object callMethod(Activity activity, String scope, String method, Object[] args) {
    return invokeFunction(activity, method, args);
  }

  public Object invokeFunction(Activity activity, String method, Object[] args) {
    return pass(CALL, 0, method, new Object[] {activity, method, args});
  }

  public Object invokeWithArgs(Activity activity, String method, Object[] args) {
    return pass(CALL, 1, method, new Object[] {activity, method, args});
  }

  public Object invokeMethod(Activity activity, String method, Object arg) {
    return pass(CALL1, 0, method, new Object[] {activity, method, arg});
  }

  public Object invokeMethod(String method, Object arg) {
    return pass(CALL1, 1, method, new Object[] {null, method, arg});
  }

  public Object invokeAction(Activity activity, String method, Object arg) {
    return pass(CALL1, 2, method, new Object[] {activity, method, arg});
  }

  public Object executeMethod(Activity activity, String method, Object arg) {
    return pass(CALL1, 3, method, new Object[] {activity, method, arg});
  }

  public Object executeMethod(String method, Object arg) {
    return pass(CALL1, 4, method, new Object[] {null, method, arg});
  }

  public Object invoke(Activity activity, String method, Object arg) {
    return pass(CALL1, 5, method, new Object[] {activity, method, arg});
  }

  // ---- routing

  /** Marks name as passed for this call and goes on to the next name of the role, or the default. */
  private Object pass(int role, int name, String key, Object[] args) {
    List<Object[]> list = passes.get();
    Object[] call = null;
    for (Object[] c : list) {
      if (c[0] == this && ((Integer) c[1]) == role && (key == null ? c[2] == null : key.equals(c[2]))) {
        call = c;
      }
    }
    boolean first = call == null;
    if (first) {
      call = new Object[] {this, role, key, 0, args};
      list.add(call);
    } else if (role == CALL1 && args[0] == null) {
      // The forms without an Activity hand on the caller's one.
      args[0] = ((Object[]) call[4])[0];
    }
    try {
      int done = ((Integer) call[3]) | (1 << name);
      call[3] = done;
      for (int i = 0; i < NAMES[role]; i++) {
        if ((done & (1 << i)) == 0) {
          return run(role, i, args);
        }
      }
    } finally {
      if (first) {
        list.remove(call);
      }
    }
    return fallback(role, args);
  }

  private Object run(int role, int name, Object[] a) {
    switch (role * 8 + name) {
      case NAME * 8: return getServiceName();
      case NAME * 8 + 1: return getName();
      case NAME * 8 + 2: return getName2();
      case INIT * 8: initialize(); return null;
      case INIT * 8 + 1: initServices(); return null;
      case INIT * 8 + 2: initNetworks(); return null;
      case START * 8: start(); return null;
      case START * 8 + 1: onStart(); return null;
      case STOP * 8: stop(); return null;
      case STOP * 8 + 1: onStop(); return null;
      case DESTROY * 8: destroy(); return null;
      case DESTROY * 8 + 1: release(); return null;
      case RESET * 8: reset(); return null;
      case RESET * 8 + 1: refresh(); return null;
      case GET * 8: return getVariable((String) a[0]);
      case GET * 8 + 1: return getValue((String) a[0]);
      case GET * 8 + 2: return getProperty((String) a[0]);
      case GET * 8 + 3: return getPreference((String) a[0]);
      case SET * 8: setVariable((String) a[0], a[1]); return null;
      case SET * 8 + 1: setValue((String) a[0], a[1]); return null;
      case SET * 8 + 2: setProperty((String) a[0], a[1]); return null;
      case SET * 8 + 3: onPreferenceChanged((String) a[0], a[1]); return null;
      case CALL * 8: return invokeFunction((Activity) a[0], (String) a[1], (Object[]) a[2]);
      case CALL * 8 + 1: return invokeWithArgs((Activity) a[0], (String) a[1], (Object[]) a[2]);
      case CALL1 * 8: return invokeMethod((Activity) a[0], (String) a[1], a[2]);
      case CALL1 * 8 + 1: return invokeMethod((String) a[1], a[2]);
      case CALL1 * 8 + 2: return invokeAction((Activity) a[0], (String) a[1], a[2]);
      case CALL1 * 8 + 3: return executeMethod((Activity) a[0], (String) a[1], a[2]);
      case CALL1 * 8 + 4: return executeMethod((String) a[1], a[2]);
      case CALL1 * 8 + 5: return invoke((Activity) a[0], (String) a[1], a[2]);
      case TYPE * 8: return getVariableType((String) a[0]);
      case TYPE * 8 + 1: return getValueType((String) a[0]);
      case STATE * 8: return getState();
      case STATE * 8 + 1: return toMap();
      case APPLY * 8: applyState((Map) a[0]); return null;
      case APPLY * 8 + 1: restoreState((Map) a[0]); return null;
      case KEY * 8: return getVariableKey((String) a[0]);
      default: return prefKey((String) a[0]);
    }
  }

  /** What a role does once no subclass took the call. */
  private Object fallback(int role, Object[] a) {
    switch (role) {
      case NAME:
        return getClass().getSimpleName();
      case DESTROY:
        stop();
        return null;
      case GET:
        if ("informed".equals(a[0])) {
          return Boolean.valueOf(isInformed());
        }
        throw new ServiceException(String.format("Unknown variable %s.%s", getServiceName(), a[0]));
      case SET:
        if ("informed".equals(a[0])) {
          if (Boolean.parseBoolean(String.valueOf(a[1]))) {
            markInformed();
          } else {
            PreferenceStore.getInstance(context).put(getVariableKey("informed"), Boolean.FALSE);
          }
          return null;
        }
        throw new ServiceException(String.format("Unknown variable %s.%s", getServiceName(), a[0]));
      case CALL: {
        // A one-argument method gets the single argument itself; more than one go as the array.
        Object[] args = (Object[]) a[2];
        Object arg = args == null || args.length == 0 ? null : args.length == 1 ? args[0] : args;
        return invokeMethod((Activity) a[0], (String) a[1], arg);
      }
      case CALL1:
        throw new ServiceException(String.format("Unknown method %s.%s", getServiceName(), a[1]));
      case KEY:
        return getServiceName() + "." + a[0];
      default:
        return null;
    }
  }
}
