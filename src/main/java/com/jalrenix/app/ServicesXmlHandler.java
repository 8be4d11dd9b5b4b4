package com.jalrenix.app;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads raw/services:
 * <pre>
 * &lt;services package="com.jalrenix.app.service"&gt;
 *   &lt;service class="UtilityService"/&gt;
 *   &lt;service class="SocialNetworkService" autostart="true" args="dialog.state"/&gt;
 * &lt;/services&gt;
 * </pre>
 */
public class ServicesXmlHandler extends DefaultHandler {

  private String servicesPackage;
  private List services;

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    String name = localName == null || localName.length() == 0 ? qName : localName;
    if ("services".equals(name)) {
      servicesPackage = attributes.getValue("package");
      services = new ArrayList();
    } else if ("service".equals(name) && services != null) {
      String className = attributes.getValue("class");
      if (className != null) {
        services.add(new ServiceEntry(className, Boolean.parseBoolean(attributes.getValue("autostart")),
            attributes.getValue("args")));
      }
    }
  }

  /** Null when the resource has no services element. */
  public String getServicesPackage() {
    return servicesPackage;
  }

  /** ServiceEntry items in resource order; null when the resource has no services element. */
  public List getServices() {
    return services;
  }
}
