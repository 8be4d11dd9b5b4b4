package com.jalrenix.app.skills;

/**
 * Anything the dock offers as a skill: a defined skill (Skill) or a catalog entry that opens a
 * dialog (DialogSkill).
 */
public abstract class Skill2 {
    public abstract String getId();

    /** Shown on the theme button when the skill starts. */
    public abstract String getTitle();

    /** Shown in the dock. */
    public abstract String getName();

    public abstract String getDescription();

    /** Drawable resource of the dock icon, 0 for none. */
    public abstract int getIconId();

    public abstract String getVersion();

    public abstract String getCategory();

    /** True while the user is to be told about the skill before it runs (learning dialog). */
    public boolean isInformed() {
        return false;
    }

    public boolean isLearningAvailable() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }
}
