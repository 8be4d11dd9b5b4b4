package com.jalrenix.app.registry;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrenix.app.push.BasePush;
import com.jalrenix.app.service.BaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's side of the variable registry the server keeps. Outgoing: the state of pushes
 * and services (enabled, informed, counts) as they change, to be pushed. Incoming: values pulled
 * from the registry, which skills take over once when they load (cached variables).
 */
public class SkillSettings {
    private static SkillSettings instance;

    private final SharedPreferences state;
    private final SharedPreferences pulled;

    private SkillSettings(Context context) {
        Context app = context.getApplicationContext();
        state = app.getSharedPreferences("registry_state", Context.MODE_PRIVATE);
        pulled = app.getSharedPreferences("registry_values", Context.MODE_PRIVATE);
    }

    public static synchronized SkillSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SkillSettings(context);
        }
        return instance;
    }

    /** True once the outgoing state has been pushed to the server. */
    public boolean isRegistered() {
        return state.getBoolean("registered", false);
    }

    public void setRegistered(boolean registered) {
        state.edit().putBoolean("registered", registered).apply();
    }

    public void onPushChanged(BasePush push) {
        record(push.toMap());
    }

    public void onServiceChanged(BaseService service) {
        record(service.getState());
    }

    /** The outgoing state, name to text. */
    public Map<String, String> getState() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> e : state.getAll().entrySet()) {
            if (!"registered".equals(e.getKey())) {
                result.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return result;
    }

    /** Stores a value pulled from the registry. */
    public void putValue(String name, String value) {
        pulled.edit().putString(name, value).apply();
    }

    public boolean hasValues() {
        return !pulled.getAll().isEmpty();
    }

    public boolean contains(String name) {
        return pulled.contains(name);
    }

    public String getValue(String name) {
        return pulled.getString(name, null);
    }

    public void remove(String name) {
        pulled.edit().remove(name).apply();
    }

    private void record(Map map) {
        if (map == null) {
            return;
        }
        SharedPreferences.Editor editor = state.edit();
        for (Object key : map.keySet()) {
            if (key != null) {
                editor.putString(key.toString(), String.valueOf(map.get(key)));
            }
        }
        editor.putBoolean("registered", false).apply();
    }
}
