package com.jalrenix.app.service;

/**
 * A service that formats its values for display: "{units.degree, degree_full}".
 */
public interface ServiceCallbacks {

  /** Unknown formats throw ServiceException. */
  String formatValue(String format, Object value);
}
