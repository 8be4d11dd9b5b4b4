package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.util.AppConfig;

import java.io.File;

/**
 * The "magazine" service: whether the wardrobe magazine of the current assistant can be shown.
 */
public class MagazineService extends BaseService {

  public MagazineService(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "magazine";
  }

  /** True when the build has the magazine (MAGAZINE_ENABLED) and an assistant has been chosen. */
  public boolean isAvailable() {
    return AppConfig.getInstance(context).getBoolean("MAGAZINE_ENABLED", true)
        && new File(context.getFilesDir(), "current_assistant_product").exists();
  }

  @Override
  public Object getVariable(String name) {
    return "available".equals(name) ? Boolean.valueOf(isAvailable()) : super.getVariable(name);
  }
}
