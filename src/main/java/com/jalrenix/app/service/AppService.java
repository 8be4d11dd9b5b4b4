/*
 * Answers skill scripts' questions about installed apps and system features. getVariable and
 * invokeMethod map names onto PackageField and PackageAction and hand unknown ones to BaseService,
 * which ends in ServiceException. Any action other than hasFeature runs a package search whose
 * result installedPackages then returns.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.jalrenix.app.MAssistantService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The "app" service: installed apps for skill tasks. Variables: triggeredPackageName (the package
 * whose install or removal runs the tasks), installedPackages (found by findInstalledPackages).
 * Methods: hasFeature(name), findInstalledPackages(prefix).
 */
public class AppService extends BaseService {

  /**
   * Null until setTriggeredPackageName is called.
   */
  private String triggeredPackageName;
  private List installedPackages = new ArrayList();

  public AppService(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "app";
  }

  public void setTriggeredPackageName(String packageName) {
    triggeredPackageName = packageName;
  }

  @Override
  public Object getVariable(String name) {
    PackageField field;
    try {
      field = PackageField.valueOf(name);
    } catch (IllegalArgumentException e) {
      return super.getVariable(name);
    }
    // Every field other than triggeredPackageName returns the last search result, which is empty
    // before any search runs.
    return field == PackageField.triggeredPackageName ? triggeredPackageName : installedPackages;
  }

  @Override
  public Object invokeMethod(Activity activity, String method, Object arg) {
    PackageAction action;
    try {
      action = PackageAction.valueOf(method);
    } catch (IllegalArgumentException e) {
      return super.invokeMethod(activity, method, arg);
    }
    if (action == PackageAction.hasFeature) {
      // A null argument gives false without asking the PackageManager.
      return Boolean.valueOf(arg != null && context.getPackageManager().hasSystemFeature(String.valueOf(arg)));
    }
    // Packages whose name starts with the argument; all packages without one.
    List found = new ArrayList();
    for (Iterator i = context.getPackageManager().getInstalledPackages(0).iterator(); i.hasNext();) {
      String name = ((PackageInfo) i.next()).packageName;
      // Plain prefix match: "com.a" matches "com.a.b" and also "com.ab", but not "org.a".
      if (arg == null || name.startsWith(String.valueOf(arg))) {
        found.add(name);
      }
    }
    // Replaced even when empty, so the variable reflects only the latest search.
    installedPackages = found;
    return Boolean.valueOf(!found.isEmpty());
  }
}
