/*
 * Serves string resources as properties under the service name "R": a key such as
 * "string.app_name" is looked up by the part after the prefix and passed through
 * ResponseFormatter, while other keys go to BaseService.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.ResponseFormatter;

public class ResourceService
  extends BaseService
{
  public ResourceService(MAssistantService service)
  {
    super(service);
  }
  
  @Override
  public final String getServiceName()
  {
    return "R";
  }
  
  @Override
  public final Object getProperty(String name)
  {
    Object value;
    if (name.startsWith("string"))
    {
      // strip the "string." prefix
      name = name.substring(7);
      String text = ResourceLookup.getString(this.service, name);
      // A missing string yields null rather than a formatted value.
      if (text == null) {
        value = null;
      } else {
        value = ResponseFormatter.format(this.context, text);
      }
    }
    else
    {
      value = super.getProperty(name);
    }
    return value;
  }
}
