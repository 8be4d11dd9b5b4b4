package com.jalrenix.app.skills;

import com.jalrenix.app.skills.verification.VerificationException;

/**
 * Hears SkillManager: all skills loaded, a skill failed verification, a skill was unloaded.
 */
public interface SkillListener {
    void onSkillsReady();

    void onSkillEvent(String message, String skillId, VerificationException e);

    void onDialogRemoved(String skillId, boolean removeDialog);
}
