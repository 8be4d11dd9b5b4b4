package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.ResponseFormatter;

/**
 * Exposes string resources to the assistant under the "R" service name.
 */
public class ResourceService
  extends BaseService
{
  public ResourceService(MAssistantService paramMAssistantService)
  {
    super(paramMAssistantService);
  }
  
  @Override
  public final String getServiceName()
  {
    return "R";
  }
  
  @Override
  public final Object getProperty(String paramString)
  {
    Object localObject;
    if (paramString.startsWith("string"))
    {
      // strip the "string." prefix
      paramString = paramString.substring(7);
      // Example: "string.app_name" looks up "app_name".
      String str = ResourceLookup.getString(this.service, paramString);
      // A missing resource yields null, not formatted text.
      if (str == null) {
        localObject = null;
      } else {
        localObject = ResponseFormatter.format(this.context, str);
      }
    }
    else
    {
      localObject = super.getProperty(paramString);
    }
    return localObject;
  }
}
