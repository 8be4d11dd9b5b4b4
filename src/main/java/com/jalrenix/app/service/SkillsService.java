package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.skills.Skill2;

/**
 * The "skills" service: installs a skill the user asked for while the skills need an update, by
 * starting the (forced) skills download; the "install_and_update_skills" dialog shows it as
 * skills.skillTitle. Method update() starts the download alone.
 */
public class SkillsService extends BaseService {

  private volatile Skill2 pending;

  public SkillsService(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "skills";
  }

  public void install(Skill2 skill) {
    pending = skill;
    downloadUpdates();
  }

  private void downloadUpdates() {
    Intent intent = new Intent(context, MAssistantService.class);
    intent.setAction("SkillsService.ACTION_DOWNLOAD_SKILLS_UPDATES");
    intent.addCategory("CATEGORY_DOWNLOAD_SKILL_UPDATES");
    intent.putExtra("extra_force_update", true);
    service.startService(intent);
  }

  @Override
  public Object getVariable(String name) {
    if ("skillTitle".equals(name)) {
      return pending == null ? null : pending.getTitle();
    } else if ("skillId".equals(name)) {
      return pending == null ? null : pending.getId();
    }
    return super.getVariable(name);
  }

  @Override
  public Object invokeMethod(Activity activity, String method, Object arg) {
    if ("update".equals(method)) {
      downloadUpdates();
      return Boolean.TRUE;
    }
    return super.invokeMethod(activity, method, arg);
  }
}
