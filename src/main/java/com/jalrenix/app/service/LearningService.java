package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.push.LearningPush;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillManager;

/**
 * The "learning" service: the skill the "learning" dialog talks about. Variables: skillId,
 * skillName, skillTitle, skillDescription (null without a skill). Its push tells when skills can be
 * learned.
 */
public class LearningService extends BaseService {

  private volatile Skill2 skill;

  public LearningService(MAssistantService service) {
    super(service);
    new LearningPush(this, service);
  }

  @Override
  public String getServiceName() {
    return "learning";
  }

  public void setSkill(Skill2 skill) {
    this.skill = skill;
  }

  /** The user opened the notification of a learned skill: the dialog now talks about it. */
  public void onSkillLearned(Skill2 skill) {
    setSkill(skill);
  }

  @Override
  public Object getVariable(String name) {
    Skill2 current = skill;
    if ("skillId".equals(name)) {
      return current == null ? null : current.getId();
    } else if ("skillName".equals(name)) {
      return current == null ? null : current.getName();
    } else if ("skillTitle".equals(name)) {
      return current == null ? null : current.getTitle();
    } else if ("skillDescription".equals(name)) {
      return current == null ? null : current.getDescription();
    }
    return super.getVariable(name);
  }

  /** "learned": the user went through the learning dialog, so the skill is no longer new. */
  @Override
  public void setVariable(String name, Object value) {
    Skill2 current = skill;
    if (!"learned".equals(name)) {
      super.setVariable(name, value);
    } else if (current != null && Boolean.parseBoolean(String.valueOf(value))) {
      SkillManager.getInstance(context).markSkillNotInformed(current);
    }
  }
}
