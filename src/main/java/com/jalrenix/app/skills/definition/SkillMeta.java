package com.jalrenix.app.skills.definition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A skill's META-INF/service.json: {"id": "news", "revision": 3, "requiredSkills": ["feature"],
 * "languages": ["ru", "en"]}. A revision given by the caller (skills.properties) wins over the
 * file's.
 */
public class SkillMeta {
    private final String id;
    private final int revision;
    private final List<String> requiredSkills = new ArrayList<>();
    private final List<String> languages = new ArrayList<>();

    private SkillMeta(String id, int revision) {
        this.id = id;
        this.revision = revision;
    }

    public static SkillMeta fromJson(String json, Integer revision) throws JSONException {
        JSONObject o = new JSONObject(json);
        SkillMeta meta = new SkillMeta(o.getString("id"), revision != null ? revision : o.optInt("revision", 0));
        JSONArray required = o.optJSONArray("requiredSkills");
        for (int i = 0; required != null && i < required.length(); i++) {
            meta.requiredSkills.add(required.getString(i));
        }
        JSONArray langs = o.optJSONArray("languages");
        for (int i = 0; langs != null && i < langs.length(); i++) {
            meta.languages.add(langs.getString(i));
        }
        return meta;
    }

    public String getId() { return id; }

    public int getRevision() { return revision; }

    /** Features the skill needs (see FeatureUtil). */
    public List<String> getRequiredSkills() { return requiredSkills; }

    /** Languages of the skill; empty for any. */
    public List<String> getLanguages() { return languages; }
}
