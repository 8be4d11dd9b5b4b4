package com.jalrenix.app.skills.variables;

import android.content.Context;

import com.jalrenix.app.skills.SkillStateStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The variables skills and services declare, with their current values. Names are
 * "skill.var" (or "service.var" for the ones the API file declares). Values of cached variables
 * are persisted through SkillStateStore; listeners hear about changes of one name.
 */
public class VariableStore {
    /** Told when the value of the name it was added for changes. */
    public interface VariableListener {
        void onVariableChanged(String name, Object value);
    }

    private static VariableStore instance;

    private final Context context;
    private final Map<String, VariableDefinition> definitions = new ConcurrentHashMap<>();
    private final Map<String, VariableDefinition> apiDefinitions = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<String, List<VariableListener>> listeners = new HashMap<>();

    private VariableStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VariableStore getInstance(Context context) {
        if (instance == null) {
            instance = new VariableStore(context);
        }
        return instance;
    }

    public static String buildKey(String owner, String name) {
        return owner + "." + name;
    }

    public void addDefinitions(List<VariableDefinition> list) {
        for (VariableDefinition d : list) {
            definitions.put(d.getName(), d);
        }
    }

    public void removeDefinitions(List<VariableDefinition> list) {
        if (list == null) {
            return;
        }
        for (VariableDefinition d : list) {
            definitions.remove(d.getName());
            values.remove(d.getName());
        }
    }

    /** The variables of the services, from the API file (ApiLoader). */
    public void setApis(List<VariableDefinition> apis) {
        apiDefinitions.clear();
        for (VariableDefinition d : apis) {
            apiDefinitions.put(d.getName(), d);
        }
    }

    /** A skill variable, else a service variable the API declares, else null. */
    public VariableDefinition getDefinition(String name) {
        if (name == null) {
            return null;
        }
        VariableDefinition d = definitions.get(name);
        return d != null ? d : apiDefinitions.get(name);
    }

    /** The value set, or null when none was set (the default is not applied here). */
    public Object getValue(String name) {
        return name == null ? null : values.get(name);
    }

    /**
     * Sets a defined skill variable; text for a typed variable is converted first. Returns false
     * for an unknown name or text that does not convert.
     */
    public boolean setValue(String name, Object value) {
        VariableDefinition d = name == null ? null : definitions.get(name);
        if (d == null) {
            return false;
        }
        if (value instanceof String && d.getType() != VariableType.STRING) {
            value = ValueFactory.create(d.getType(), (String) value);
            if (value == null) {
                return false;
            }
        }
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
        if (d.isCached()) {
            SkillStateStore.getInstance(context).save(name, value);
        }
        List<VariableListener> list;
        synchronized (listeners) {
            list = listeners.get(name);
            list = list == null ? null : new ArrayList<>(list);
        }
        if (list != null) {
            for (VariableListener l : list) {
                l.onVariableChanged(name, value);
            }
        }
        return true;
    }

    public void addListener(String name, VariableListener listener) {
        synchronized (listeners) {
            List<VariableListener> list = listeners.get(name);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(name, list);
            }
            list.add(listener);
        }
    }

    /** The names and values of the defined skill variables that hold a value. */
    public Map<String, Object> getValues() {
        return new HashMap<>(values);
    }

    public void release() {
        synchronized (listeners) {
            listeners.clear();
        }
        values.clear();
        definitions.clear();
    }
}
