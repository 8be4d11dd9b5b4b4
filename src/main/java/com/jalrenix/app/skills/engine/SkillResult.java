package com.jalrenix.app.skills.engine;

import android.content.Intent;

/**
 * What a recognized voice command leads to: the skill (dialog) and state to switch to, the text
 * to show, the words recognized and the dialog variable ("dialog.var") the command fills.
 */
public class SkillResult {
    public final String skill;
    public final String state;
    public final String text;
    public final String recognizedText;
    public final String dialogVariable;

    public SkillResult(String skill, String state, String text, String recognizedText, String dialogVariable) {
        this.skill = skill;
        this.state = state;
        this.text = text;
        this.recognizedText = recognizedText;
        this.dialogVariable = dialogVariable;
    }

    /** Fills a SWITCH_DIALOG intent: REACT_TEXT, STATE ("dialog.state") and EXTRA_SKILL_ID. */
    public Intent applyTo(Intent intent) {
        intent.putExtra("com.jalrenix.app.extra.REACT_TEXT", text);
        intent.putExtra("com.jalrenix.app.extra.STATE", skill + "." + state);
        intent.putExtra("com.jalrenix.app.extra.EXTRA_SKILL_ID", skill);
        return intent;
    }
}
