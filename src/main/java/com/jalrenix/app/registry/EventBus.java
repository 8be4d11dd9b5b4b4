/*
 * Keeps one process-wide link to the server registry. pushRegistry merges the values of the
 * sources and of the registered services into one text map and sends it; on success it sets a
 * stored flag and marks each SkillSettings registered, and isRegistryPushed checks both.
 * pullRegistry hands pulled values first to the services, then to the VariableStore that defines
 * each name, and parks the rest in SkillSettings until their skills load.
 */
package com.jalrenix.app.registry;

import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.json.JsonEncoder;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.NetworkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The variable registry the server keeps for this user ("VariableRegistryManager"). pushRegistry
 * sends the values of its sources (skill variables, SkillSettings state) and of the registered
 * services (getState); pullRegistry takes the server's values back: into defined skill variables,
 * into the registered services (applyState), and into SkillSettings for skills not loaded yet.
 */
public final class EventBus implements NetworkListener {
    /**
     * Stored flag set only after a push request returns without error.
     */
    private static final String PUSHED_KEY = "registry_pushed";

    /**
     * Only the first getInstance call's context is used; later calls return the same instance.
     */
    private static EventBus instance;

    private final Context context;
    /**
     * Copy-on-write lists let the loops below iterate while other threads add, register or
     * release.
     */
    private final List sources = new CopyOnWriteArrayList();
    private final List services = new CopyOnWriteArrayList();
    private Intent pushIntent;

    private EventBus(Context context) {
        this.context = context;
    }

    public static synchronized EventBus getInstance(Context context) {
        if (instance == null) {
            // The application context is kept when there is one, so the singleton does not hold an
            // activity.
            instance = new EventBus(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The intent started when the network comes up while the registry is not pushed.
     */
    public void setPushIntent(Intent intent) {
        this.pushIntent = intent;
    }

    /**
     * A VariableStore or SkillSettings whose values belong to the registry.
     */
    public void addSource(Object source) {
        // Other types are rejected here because pushRegistry and pullRegistry cast each source to
        // one of these two.
        if (source instanceof VariableStore || source instanceof SkillSettings) {
            sources.add(source);
        } else {
            throw new IllegalArgumentException("unknown registry source " + source);
        }
    }

    /**
     * A service whose state (getState/applyState) belongs to the registry.
     */
    public void register(BaseService service) {
        // A service registered twice appears once, so its state is sent and applied once.
        if (!services.contains(service)) {
            services.add(service);
        }
    }

    public void unregister(BaseService service) {
        services.remove(service);
    }

    public void release() {
        sources.clear();
        services.clear();
        pushIntent = null;
    }

    public boolean isRegistryPushed() {
        if (!PreferenceStore.getInstance(context).getBoolean(PUSHED_KEY, false)) {
            return false;
        }
        for (Iterator i = sources.iterator(); i.hasNext();) {
            Object source = i.next();
            // SkillSettings resets its registered flag whenever it records a change, so the
            // registry counts as not pushed again until the next push.
            if (source instanceof SkillSettings && !((SkillSettings) source).isRegistered()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True while values pulled from the registry wait for skills that are not loaded.
     */
    public boolean isSkillsUpdateNeeded() {
        for (Iterator i = sources.iterator(); i.hasNext();) {
            Object source = i.next();
            if (source instanceof SkillSettings && ((SkillSettings) source).hasValues()) {
                return true;
            }
        }
        return false;
    }

    public void onNetworkAvailable() {
        // The field is read once, so the check and the start use the same intent even if release
        // clears it meanwhile.
        Intent intent = pushIntent;
        if (intent != null && !isRegistryPushed()) {
            context.startService(intent);
        }
    }

    /**
     * Sends the registry (PUSH_REGISTRY_VARIALBES) and waits for the server; false on failure.
     */
    public boolean pushRegistry() {
        Map values = new HashMap();
        for (Iterator i = sources.iterator(); i.hasNext();) {
            Object source = i.next();
            // Later maps overwrite earlier ones for the same name: sources in the order they were
            // added, then services, so a service's state wins.
            values.putAll(source instanceof VariableStore ? ((VariableStore) source).getValues() : ((SkillSettings) source).getState());
        }
        for (Iterator i = services.iterator(); i.hasNext();) {
            Map state = ((BaseService) i.next()).getState();
            if (state != null) {
                values.putAll(state);
            }
        }
        Map texts = new HashMap();
        for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            // Entries with a null name or value are left out; others are sent as text, so a Long 3
            // becomes "3".
            if (entry.getKey() != null && entry.getValue() != null) {
                texts.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        try {
            AppSettings.getInstance(context).execute(new Request(RequestType.PUSH_REGISTRY_VARIALBES, new JsonEncoder().encode(texts)));
        } catch (RequestException e) {
            return false;
        } catch (JSONException e) {
            return false;
        }
        PreferenceStore.getInstance(context).put(PUSHED_KEY, Boolean.TRUE);
        for (Iterator i = sources.iterator(); i.hasNext();) {
            Object source = i.next();
            if (source instanceof SkillSettings) {
                ((SkillSettings) source).setRegistered(true);
            }
        }
        return true;
    }

    /**
     * True for the state of a registered service ("<service>.<name>") or a value SkillSettings
     * records itself (pushes, services).
     */
    private boolean isLocalState(String name) {
        // Precondition: name has a dot after its first character, which pullRegistry checks first;
        // for "alarm.Morning.enabled" the owner is "alarm", the alarm clock service's name.
        String owner = name.substring(0, name.indexOf('.'));
        for (Iterator i = services.iterator(); i.hasNext();) {
            if (owner.equals(((BaseService) i.next()).getServiceName())) {
                return true;
            }
        }
        for (Iterator i = sources.iterator(); i.hasNext();) {
            Object source = i.next();
            if (source instanceof SkillSettings && ((SkillSettings) source).getState().containsKey(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the registry (RETRIEVE_ALL_REGISTRY_VARIABLES, data = {name: value}). Returns true when
     * some values belong to skill variables that are not defined yet, i.e. skills must be
     * downloaded.
     */
    public boolean pullRegistry() {
        JSONObject data;
        try {
            Result result = AppSettings.getInstance(context).execute(new Request(RequestType.RETRIEVE_ALL_REGISTRY_VARIABLES));
            data = result.getDataObject();
        } catch (RequestException e) {
            // A failed request or missing data returns false: nothing is applied and no skills are
            // asked for.
            return false;
        }
        if (data == null) {
            return false;
        }
        Map pulled = new HashMap();
        for (Iterator keys = data.keys(); keys.hasNext();) {
            String name = (String) keys.next();
            // optString turns numbers and booleans in the JSON into text, so every pulled value is
            // a String.
            pulled.put(name, data.optString(name));
        }
        for (Iterator i = services.iterator(); i.hasNext();) {
            ((BaseService) i.next()).applyState(pulled);
        }
        List pending = new ArrayList();
        for (Iterator keys = pulled.keySet().iterator(); keys.hasNext();) {
            String name = (String) keys.next();
            boolean taken = false;
            // The first VariableStore defining the name takes the value and the search stops
            // there.
            for (Iterator i = sources.iterator(); i.hasNext() && !taken;) {
                Object source = i.next();
                if (source instanceof VariableStore && ((VariableStore) source).getDefinition(name) != null) {
                    ((VariableStore) source).setValue(name, pulled.get(name));
                    taken = true;
                }
            }
            // Names without a dot or starting with one, and names owned by a service or by
            // SkillSettings state, are dropped; the rest wait for a skill that is not loaded, e.g.
            // "news.topic" with no defined variable.
            if (!taken && name.indexOf('.') > 0 && !isLocalState(name)) {
                pending.add(name);
            }
        }
        boolean skillsNeeded = false;
        for (Iterator i = sources.iterator(); i.hasNext();) {
            Object source = i.next();
            if (source instanceof SkillSettings) {
                // Every SkillSettings source stores every pending value; with no SkillSettings
                // source or no pending names the result stays false.
                for (Iterator n = pending.iterator(); n.hasNext();) {
                    String name = (String) n.next();
                    ((SkillSettings) source).putValue(name, (String) pulled.get(name));
                    skillsNeeded = true;
                }
            }
        }
        return skillsNeeded;
    }
}
