package com.jalrenix.app.skills.engine;

import android.content.Context;

import com.jalrenix.app.service.preferences.AssistantPreferenceReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the backend's answer to a voice command: an array of candidates
 * {"skill", "state", "text", "query", "variable"}, best first. The first complete candidate wins,
 * installed or not: a skill the app lacks makes the caller fetch the skills.
 */
public class SkillParser {
    private static SkillParser instance;

    private final Context context;

    private SkillParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SkillParser getInstance(Context context) {
        if (instance == null) {
            instance = new SkillParser(context);
        }
        return instance;
    }

    /**
     * The preferences are those of the assistant the command was sent for; the answer already
     * depends on them, so they are not read again here.
     */
    public SkillResult parse(JSONArray answer, AssistantPreferenceReader preferences) throws SkillNotFoundException {
        if (answer == null || answer.length() == 0) {
            throw new SkillNotFoundException("empty answer");
        }
        for (int i = 0; i < answer.length(); i++) {
            JSONObject c = answer.optJSONObject(i);
            if (c == null) {
                continue;
            }
            String skill = c.optString("skill", null);
            String state = c.optString("state", null);
            String variable = c.optString("variable", null);
            if (skill == null || state == null || variable == null) {
                continue;
            }
            return new SkillResult(skill, state, c.optString("text", null), c.optString("query", null),
                    skill + "." + variable);
        }
        throw new SkillNotFoundException("no skill for the command");
    }
}
