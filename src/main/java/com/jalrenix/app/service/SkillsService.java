package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.skills.Skill;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.SkillsUpdater;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The "skills" service: installs a skill the user asked for while the skills need an update, by
 * starting the (forced) skills download; the "install_and_update_skills" dialog shows it as
 * skills.skillTitle. Method update() downloads the newer skills, installs and loads them, and
 * answers whether that went well; variable installed then names the skills it brought.
 */
public class SkillsService extends BaseService {

  private volatile Skill2 pending;
  private volatile String installed = "";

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

  /** Downloads, installs and loads the newer skills; false when the download or a skill failed. */
  private boolean update() {
    SkillManager manager = service.getSkillsManager();
    Map<String, Integer> before = revisions(manager);
    boolean downloaded = SkillsUpdater.getInstance(context).download(true) >= 0;
    boolean loaded = manager.reloadSkills(service);
    Set<String> titles = new TreeSet<>();
    for (Object o : manager.getInstalledSkills()) {
      Skill skill = (Skill) o;
      if (!Integer.valueOf(skill.getRevision()).equals(before.get(skill.getId()))) {
        titles.add(skill.getTitle());
      }
    }
    installed = TextUtils.join(", ", titles);
    return downloaded && loaded;
  }

  private static Map<String, Integer> revisions(SkillManager manager) {
    Map<String, Integer> revisions = new HashMap<>();
    for (Object o : manager.getInstalledSkills()) {
      revisions.put(((Skill) o).getId(), Integer.valueOf(((Skill) o).getRevision()));
    }
    return revisions;
  }

  @Override
  public Object getVariable(String name) {
    if ("skillTitle".equals(name)) {
      return pending == null ? null : pending.getTitle();
    } else if ("skillId".equals(name)) {
      return pending == null ? null : pending.getId();
    } else if ("installed".equals(name)) {
      return installed;
    }
    return super.getVariable(name);
  }

  @Override
  public Object invokeMethod(Activity activity, String method, Object arg) {
    if ("update".equals(method)) {
      return Boolean.valueOf(update());
    }
    return super.invokeMethod(activity, method, arg);
  }
}
