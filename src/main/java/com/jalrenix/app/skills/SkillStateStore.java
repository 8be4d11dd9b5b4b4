package com.jalrenix.app.skills;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalrenix.app.skills.variables.ValueFactory;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.statemachine.ResponseFormatter;

import java.util.Map;

/**
 * Persists the values of cached skill variables and puts them back when the skill loads. A change
 * of a skill's "informed" flag is broadcast (INFORMED_CHANGED) so the dock can mark the skill.
 */
public class SkillStateStore {
    private static SkillStateStore instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SkillStateStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("skill_state", Context.MODE_PRIVATE);
    }

    public static synchronized SkillStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new SkillStateStore(context);
        }
        return instance;
    }

    public void save(String name, Object value) {
        if (value == null) {
            prefs.edit().remove(name).apply();
        } else {
            prefs.edit().putString(name, ValueFactory.toText(value)).apply();
        }
        if (name.endsWith(".informed")) {
            broadcastInformed(name.substring(0, name.length() - ".informed".length()), ResponseFormatter.toBoolean(value));
        }
    }

    /** Puts the saved values of the skill's variables back into the store. */
    public void restore(VariableStore store, String skillId, String informedKey) {
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(skillId + ".")) {
                store.setValue(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        broadcastInformed(skillId, ResponseFormatter.toBoolean(store.getValue(informedKey)));
    }

    private void broadcastInformed(String skillId, boolean informed) {
        Intent intent = new Intent("com.jalrenix.app.action.INFORMED_CHANGED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.jalrenix.app.extra.SKILL_NAME", skillId);
        intent.putExtra("com.jalrenix.app.extra.INFORMED_VALUE", informed);
        context.sendBroadcast(intent);
    }
}
