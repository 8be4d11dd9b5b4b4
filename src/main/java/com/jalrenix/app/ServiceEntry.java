package com.jalrenix.app;

/**
 * One service entry of raw/services.
 */
public class ServiceEntry {

  private final String className;
  private final boolean autostart;
  private final String startArgs;

  public ServiceEntry(String className, boolean autostart, String startArgs) {
    this.className = className;
    this.autostart = autostart;
    this.startArgs = startArgs;
  }

  /** The class name relative to the services package. */
  public String getClassName() {
    return className;
  }

  public boolean isAutostart() {
    return autostart;
  }

  /** For an autostart service: the "dialog.state" that connects it, or null. */
  public String getStartArgs() {
    return startArgs;
  }
}
